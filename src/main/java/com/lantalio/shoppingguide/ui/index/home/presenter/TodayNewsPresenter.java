/*
 * Runs home's network loads, each on an io thread with its result delivered on the main thread and
 * its subscription tied to the pager through SubscriptionUtil.dropWhenDetached. loadCategoryTabs
 * fills the static todayClassifyList, which tabTitles turns into the pager's tab titles and,
 * through loadPopGridData, the pop grid's entries. loadTitleInfo fills the static hotSearchList
 * and picks the hot word that toSearchPage later sends. loadFloatAd and loadIndexEffects each call
 * home/index-init and read one field of its data. A failed category load shows the error layer
 * with a retry button; the other loads only log on failure.
 */
package com.lantalio.shoppingguide.ui.index.home.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.JumpBean;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.model.db.Today_Classify;
import com.lantalio.shoppingguide.model.response.ResponseCommonData;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.net.ApiService;
import com.lantalio.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.lantalio.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.lantalio.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.lantalio.shoppingguide.ui.index.home.TodayNewsView;
import com.lantalio.shoppingguide.util.JumpUtil;
import com.lantalio.shoppingguide.util.SubscriptionUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Drives home: its category tabs and pager, title, float ad, pop grid and effects page.
 */
public class TodayNewsPresenter {
    /**
     * Static, so it outlives this presenter and is shared by every instance; loadTitleInfo
     * replaces the whole list on success.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    /**
     * Static as well; loadCategoryTabs replaces it on success and tabTitles reads it.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final TodayNewsView view;
    /**
     * The tab titles the pager has pages for; a refresh with the same tabs keeps the pages.
     */
    private List<String> pagerTitles;
    /**
     * The hot word with assign 1, shown in the title's search row; null until one is loaded.
     */
    private Goods_Search_Hot_New hotSearch;

    public TodayNewsPresenter(TodayNewsView view) {
        this.view = view;
    }

    private ApiService api() {
        return ApiClient.create("https://mapi.shopguide.example/");
    }

    /**
     * 精选 then one tab per category.
     */
    private static List<String> tabTitles() {
        // With categories A and B the titles are [精选, A, B]; with no categories the list holds
        // only 精选.
        List<String> titles = new ArrayList<>();
        titles.add("精选");
        for (Today_Classify classify : todayClassifyList) {
            titles.add(classify.getName());
        }
        return titles;
    }

    public void loadCategoryTabs() {
        view.getLinearErrorReload().setVisibility(View.GONE);
        SubscriptionUtil.dropWhenDetached(view.getViewPager(), api().getCategoryList(ApiParamsBuilder.build("home/classify", view.getHostActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
            @Override
            public void call(ResponseData<List<Today_Classify>> response) {
                // A non-zero status shows the error layer and leaves the current tabs and pages
                // untouched.
                if (response.getStatus() != 0) {
                    showErrorView();
                    return;
                }
                // Stored before the titles are built, because tabTitles reads this static list.
                todayClassifyList = response.getData();
                List<String> titles = tabTitles();
                // List equality compares the titles in order, so [精选, A, B] against [精选, A, B]
                // keeps the current adapter and fragments, while [精选, B, A] or any added, removed
                // or renamed category rebuilds every page.
                if (!titles.equals(pagerTitles)) {
                    pagerTitles = titles;
                    List<BaseFragment> fragments = new ArrayList<>();
                    // The first page is the featured list, matching the 精选 title that tabTitles
                    // puts first.
                    fragments.add(IndexTodayNewsArrivalFragment.newInstance("精选", view.getFragment()));
                    for (Today_Classify classify : todayClassifyList) {
                        fragments.add(IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid()));
                    }
                    view.getViewPager().setAdapter(new TitledPagerAdapter(view.getFragment().getChildFragmentManager(), fragments, titles));
                    // The tab strip is rebound only when a new adapter has been set.
                    view.getCustomTab().setViewPager(view.getViewPager());
                }
                LogUtil.log("TodayNewsPresenter_loadCategoryTabs-->" + titles);
                // Runs on every successful answer, whether or not the pages were rebuilt.
                IndexTodayNewsFragment.scrollToPushedCategory();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("TodayNewsPresenter_loadCategoryTabs--HTTP_ERROR-->" + throwable);
                showErrorView();
            }
        }));
    }

    private void showErrorView() {
        // The retry listener is set again on each error and replaces the previous one.
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategoryTabs();
            }
        });
    }

    /**
     * The float ad of the config: shown when there is one, its tap follows its jump.
     */
    public void loadFloatAd() {
        // The close handler is set before the request, so the float view can be hidden even if the
        // request never answers.
        view.getLinearFloatClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
        SubscriptionUtil.dropWhenDetached(view.getViewPager(), api().fetchIndexInit(ApiParamsBuilder.build("home/index-init", view.getHostActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommonData>() {
            @Override
            public void call(ResponseCommonData response) {
                // A non-zero status is handled like a missing ad, so the float view is hidden.
                final JumpBean ad = response.getStatus() == 0 ? response.getData().getFloat_ad() : null;
                view.getDragFloatView().setVisibility(ad == null ? View.GONE : View.VISIBLE);
                if (ad != null) {
                    view.getImageFloatContent().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.jump(view.getHostActivity(), ad.getJump_type(), ad.getJump_value(), ad.getTitle());
                        }
                    });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed request only logs; the float view keeps the visibility it already had.
                LogUtil.log("TodayNewsPresenter_loadFloatAd--HTTP_ERROR-->" + throwable);
            }
        }));
    }

    /**
     * The logo, and the hot words; the one with assign 1 shows in the search row.
     */
    public void loadTitleInfo() {
        // The logo comes from a local drawable and is set before the request, so it shows even
        // when the hot words fail.
        view.getImageTitleLogo().setImageResource(R.drawable.ic_logo);
        view.getLinearIndexTitleLogo().setVisibility(View.VISIBLE);
        SubscriptionUtil.dropWhenDetached(view.getViewPager(), api().getHotWords(ApiParamsBuilder.build("search/hot-words", view.getHostActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                if (response.getStatus() == 0) {
                    hotSearchList = response.getData();
                    // Every word with assign 1 is applied in turn, so with several of them the
                    // last one in the list wins; with none, hotSearch and the search row keep
                    // their earlier values.
                    for (Goods_Search_Hot_New word : hotSearchList) {
                        if (word.getAssign() == 1) {
                            hotSearch = word;
                            view.getTvTitleHotSearchDesc().setText(word.getDescribe());
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("TodayNewsPresenter_loadTitleInfo--HTTP_ERROR-->" + throwable);
            }
        }));
    }

    public void loadPopGridData() {
        // Built from the static category list at call time, so before loadCategoryTabs has
        // succeeded the grid holds only 精选, and later category loads change it only if this is
        // called again.
        view.getGridPop().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, tabTitles()));
    }

    /**
     * Opens the search page with the title's hot word, or a default 搜索 entry when there is none.
     */
    public void toSearchPage() {
        // Read into a local so the default entry below never replaces the field.
        Goods_Search_Hot_New search = hotSearch;
        if (search == null) {
            search = new Goods_Search_Hot_New();
            search.setDescribe("搜索");
            search.setName("搜索");
            search.setType(0);
            search.setAssign(1);
        }
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), GoodsSearchProActivity.class)
                .putExtra("intent_search_data_from", search));
    }

    /**
     * The effects page of the config, shown in the transparent layer over home.
     */
    public void loadIndexEffects() {
        SubscriptionUtil.dropWhenDetached(view.getViewPager(), api().fetchIndexInit(ApiParamsBuilder.build("home/index-init", view.getHostActivity())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommonData>() {
            @Override
            public void call(ResponseCommonData response) {
                // A non-zero status or an empty or null url hides the effects layer.
                String url = response.getStatus() == 0 ? response.getData().getIndex_effects() : null;
                // The fragment's root view is read when the answer arrives, so the fragment must
                // still have its view at that point.
                View root = view.getFragment().getView();
                root.findViewById(R.id.relative_web_effects_bac).setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(url)) {
                    ((WebView) root.findViewById(R.id.web_wg_index_effects)).loadUrl(url);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("TodayNewsPresenter_loadIndexEffects--HTTP_ERROR-->" + throwable);
            }
        }));
    }
}
