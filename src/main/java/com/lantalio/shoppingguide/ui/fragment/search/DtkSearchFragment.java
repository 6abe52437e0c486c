/*
 * Shows a search screen and hands its behaviour to a presenter; its own code only wires the back
 * button and lazy loading. SearchFragmentPresenter receives this fragment as its
 * SearchFragmentView and reaches the widgets through the getters here. Initial view setup and data
 * loading run once, through lazyLoad, and only after initViews has marked the views prepared and
 * the fragment is visible. The presenter is also told of each onResume, and setSearchKeyword fills
 * both search fields before asking the presenter to search. Page statistics start in onStart and
 * end in onInvisible when isStatEnabled is set.
 */
package com.lantalio.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.presenter.fragment.SearchFragmentPresenter;
import com.lantalio.shoppingguide.presenter.fragment.contract.ISearchFragmentPresenter;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.fragment.view.SearchFragmentView;
import com.lantalio.shoppingguide.ui.widget.CleanableEditText;
import com.lantalio.shoppingguide.util.view.KeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener,
        SearchFragmentView {

    /**
     * Page name reported to StatAgent when the page starts.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    /**
     * Created in initPresenter; onResume, lazyLoad and setSearchKeyword dereference it, so
     * initPresenter must have run before any of them.
     */
    private ISearchFragmentPresenter presenter;

    /**
     * The generated binder assigns these fields directly, which is why they are package-visible.
     * Each one is null before onCreateView binds and again after onDestroyView unbinds.
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;//返回
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;//搜索框
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;//关键词
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;//关键词文本框
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;//开始搜索
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;//相关搜索
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;//相关搜索词列表
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;//热门搜索
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;//热门搜索
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;//栏目列表
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;//栏目列表
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;//历史记录
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;//历史记录
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;//清空历史记录

    /**
     * Builds a fragment carrying keywordTag under the argument key "category_tag"; a null tag is
     * stored as given.
     */
    public static DtkSearchFragment newInstance (String keywordTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", keywordTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Set once the initial data has been requested
    private boolean isDataLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, so it is not added to container here; it
        // is only stored in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come after super returns the view, because every @Bind field is looked up
        // inside that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with StatAgent.onPageEnd in onInvisible rather than in onStop.
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the presenter sees each return to this
        // screen.
        presenter.onResume();
    }

    @Override
    protected void lazyLoad() {
        // All three conditions must hold. isVisibleToUser and isPrepared come from the base class,
        // and isPrepared is set in initViews. Example: if the fragment is visible while isPrepared
        // is still false, nothing happens. Once initViews sets it, the next call loads and sets
        // isDataLoaded, so every later call does nothing.
        if (isVisibleToUser && isPrepared && !isDataLoaded) {
            presenter.initView();
            presenter.initData();
            // Set only after both presenter calls return. If either throws, the flag stays false
            // and a later call tries the load again.
            isDataLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here every @Bind field is null, and the getters below return null until the view is
        // created and bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isStatEnabled) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void initViews() {

        linear_left_back.setOnClickListener(new View.OnClickListener() { //返回
            public void onClick(View v) {
                // The field is null once the view has been unbound; the check avoids a
                // NullPointerException before toggling the soft keyboard through it.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.toggleSoftInput(edtSearchKeyword, 0);
                }
                // Finishes the whole host activity, not only this fragment.
                activity.finish();
            }
        });

        // Marks the views as ready, then tries to load at once in case the fragment is already
        // visible. lazyLoad itself prevents a second load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new SearchFragmentPresenter(this);
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryListView() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryView() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getSearchTvBackView() {
        return linearSearchTvBac;
    }

    @Override
    public ListView getRelativeWordListView() {
        return list_relative_search_word;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconSearchView() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListView() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListView() {
        return linearCategoryList;
    }

    public String getKeyword() {
        // Returns "" when the field is null, that is before bind or after unbind. Otherwise it
        // trims surrounding whitespace, e.g. "  shoes " becomes "shoes".
        return edtSearchKeyword != null ? ("" + edtSearchKeyword.getText().toString()).trim() : "";
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    public void setSearchKeyword(String keyword) {
        // A null or empty keyword does nothing at all: no field is updated and no search is
        // started.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0){
            Goods_Search_Hot_New searchWord = new Goods_Search_Hot_New();
            // The keyword fills both name and describe of the search word passed to the presenter;
            // act is set to 1.
            searchWord.setAct(1);
            searchWord.setName(keyword);
            searchWord.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Moves the cursor to the end of the text: for "shoes" the selection index is 5, so
            // typing continues after the keyword.
            edtSearchKeyword.setSelection(keyword.length());
            // Both fields are set before this call, so a presenter that reads the search views
            // during the search sees the new keyword.
            presenter.doSearch(searchWord);
        }
    }
}
