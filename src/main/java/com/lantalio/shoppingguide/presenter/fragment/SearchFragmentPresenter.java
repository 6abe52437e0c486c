/*
 * Runs the search page. It fills three tag clouds: the history from preferences, and the hot words
 * and categories from the API. As the user types it shows related words. Every tag tap, list tap,
 * key press or button ends in doSearch, which stores the word, shows it in the keyword view and
 * jumps to its goods list. Each request is handed to SubscriptionUtil.dropWhenDetached with the
 * view it fills. hintWord, read in initView, is the only state the handlers share besides the
 * views.
 */
package com.lantalio.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.cache.prefs.SearchHistoryPreferences;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.model.db.Today_Classify;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.presenter.fragment.contract.ISearchFragmentPresenter;
import com.lantalio.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.lantalio.shoppingguide.util.JumpUtil;
import com.lantalio.shoppingguide.util.SubscriptionUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchFragmentPresenter implements ISearchFragmentPresenter {
    private final SearchFragmentView view;
    private final Activity activity;
    // The word the page was opened with: the edit box's hint, searched when the box is empty.
    private Goods_Search_Hot_New hintWord;

    public SearchFragmentPresenter(SearchFragmentView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    @Override
    public void onResume() {
        // Read again on every resume, so a word that doSearch just stored shows when the user
        // comes back from the results.
        List<String> words = SearchHistoryPreferences.getWords(activity);
        setTags(view.getHistoryTagLayout(), words);
        // The whole history block hides when there are no words.
        view.getHistoryListView().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView() {
        // The extra may be absent; hintWord then stays null and an empty box searches nothing.
        hintWord = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (hintWord != null) {
            view.getSearchEditText().setHint(hintWord.getName());
        }
        view.getRightIconSearchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTyped();
            }
        });
        view.getSearchTvBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches again the word in the keyword text view, which doSearch set last.
                doSearch(word(view.getKeywordTextView().getText().toString()));
            }
        });
        view.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is taken; returning false leaves other actions
                // to the edit box.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTyped();
                    return true;
                }
                return false;
            }
        });
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces hides the related list like an empty box and
                // sends no request.
                String keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    view.getRelativeWordLayout().setVisibility(View.GONE);
                } else {
                    // One request per change; answers for text typed over are dropped in
                    // loadRelatedWords.
                    loadRelatedWords(keyword);
                }
            }
        });
        view.getRelativeWordListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list's adapter holds the related words as Strings, so the cast holds.
                doSearch(word((String) parent.getItemAtPosition(position)));
            }
        });
        view.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryPreferences.clear(activity);
                // Redraws the now empty history and hides its block.
                onResume();
            }
        });
    }

    @Override
    public void initData() {
        SubscriptionUtil.dropWhenDetached(view.getHotTagLayout(), ApiClient.create("https://mapi.shopguide.example/").getHotWords(ApiParamsBuilder.build("search/hot-words", activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                        List<String> names = new ArrayList<>();
                        // Only the names reach the tags, in the API's order; the other fields of
                        // each hot word are not kept.
                        for (Goods_Search_Hot_New hot : response.getData()) {
                            names.add(hot.getName());
                        }
                        setTags(view.getHotTagLayout(), names);
                    }
                }, logError("initData_hotWords")));
        SubscriptionUtil.dropWhenDetached(view.getCategoryTagLayout(), ApiClient.create("https://mapi.shopguide.example/").getCategoryList(ApiParamsBuilder.build("home/classify", activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        List<String> names = new ArrayList<>();
                        for (Today_Classify classify : response.getData()) {
                            names.add(classify.getName());
                        }
                        setTags(view.getCategoryTagLayout(), names);
                    }
                }, logError("initData_classify")));
        // Draws the history now as well, without waiting for a resume.
        onResume();
    }

    /**
     * Records the word, shows it and opens the goods list of the word.
     */
    @Override
    public void doSearch(Goods_Search_Hot_New searchWord) {
        String name = searchWord.getName();
        LogUtil.log("SearchFragmentPresenter_doSearch-->" + name);
        // addWord moves a word already stored to the front instead of adding it twice, e.g.
        // history [b, a] plus a gives [a, b].
        SearchHistoryPreferences.addWord(activity, name);
        // Kept in the keyword view so that the back view can search the same word again.
        view.getKeywordTextView().setText(name);
        // The name is passed for both of the last two arguments.
        JumpUtil.jump(activity, JumpUtil.JUMP_KEYWORD, name, name);
    }

    /**
     * Typed text wins: "shoe" searches shoe. An empty box falls back to the word the page was
     * opened with, and with neither, nothing happens.
     */
    private void searchTyped() {
        String text = view.getSearchEditText().getText().toString().trim();
        if (!text.isEmpty()) {
            doSearch(word(text));
        } else if (hintWord != null) {
            doSearch(hintWord);
        }
    }

    private void loadRelatedWords(final String keyword) {
        Map<String, Object> params = ApiParamsBuilder.build("search/related", activity);
        // Encoded here because the map is sent as is; build has already encoded r and version.
        params.put("keyword", ApiParamsBuilder.encode(keyword));
        // Requests can overlap and arrive out of order. For example, the answer for "sh" may land
        // after "sho" is typed, and the check below then drops it.
        SubscriptionUtil.dropWhenDetached(view.getRelativeWordListView(), ApiClient.create("https://mapi.shopguide.example/").getRelatedWords(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<String>>>() {
                    @Override
                    public void call(ResponseData<List<String>> response) {
                        // An answer for text that has changed since is dropped.
                        if (keyword.equals(view.getSearchEditText().getText().toString().trim())) {
                            view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(activity,
                                    android.R.layout.simple_list_item_1, response.getData()));
                            view.getRelativeWordLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, logError("loadRelatedWords")));
    }

    /**
     * One small tag per word; tapping a tag searches its word.
     */
    private void setTags(TagFlowLayout layout, final List<String> words) {
        // words is final and shared with the click listener, so a tap's position indexes the same
        // list the tags show.
        layout.setAdapter(new TagFlowLayout.TagAdapter<String>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, TagFlowLayout parent) {
                // Tags hold plain strings, so a tapped hot word is searched by its name alone.
                doSearch(word(words.get(position)));
                return true;
            }
        });
    }

    /**
     * Failures are only logged; the tags or list they would fill stay as they were.
     */
    private static Action1<Throwable> logError(final String where) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("SearchFragmentPresenter_" + where + "--HTTP_ERROR-->" + throwable);
            }
        };
    }

    /**
     * name and describe are both the string; act, type and assign keep their default 0.
     */
    private static Goods_Search_Hot_New word(String name) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setName(name);
        word.setDescribe(name);
        return word;
    }
}
