/*
 * Shows a two-level category screen: a vertical tab strip of top-level categories beside a
 * vertical pager whose pages list each category's entries, with a search bar that shows a hot
 * keyword. Loading waits until the fragment is both visible and inflated. inflateView keeps the
 * tab layout, pager and activity in static fields, and loadCategoryData fetches the category list,
 * turns each category into one tab and one page, and passes them to the static setTabs and
 * setLevel2Data. Loading, content and error panels are switched around the request, and the reload
 * button or onRefresh starts it again.
 */
package com.lantalio.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.category.util.CategoryUtil;
import com.lantalio.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.lantalio.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.lantalio.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.lantalio.shoppingguide.ui.index.category1.adapter.CategoryTabAdapter;
import com.lantalio.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.lantalio.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.lantalio.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabItem;
import com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.lantalio.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.lantalio.shoppingguide.util.common.DimenUtil;
import com.lantalio.shoppingguide.util.SubscriptionUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类Fragment
 */

public class IndexCategoryPro1Fg extends BaseFragment implements View.OnClickListener,
        OnRefreshListener {

    @Bind(R.id.relative_search_keyword_bac)
    RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * The hot word picked by updateSearchKeyword and sent to the search screen by the click
     * handler in initViews. It stays null until updateSearchKeyword runs while tvSearch is bound.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * Static so the static setTabs and setLevel2Data can reach them. Each inflateView and
     * loadCategoryData overwrites them, so they always hold the views and adapter of the most
     * recently set up instance.
     */
    static FragmentActivity activity;
    static CategoryLevel2FgAdapter categoryAdapter;
    static VerticalTabLayout verticalTabLayout;
    static VerticalViewPager verticalViewPager;

    /**
     * Attaches an empty Bundle as arguments, and no argument is read by this class.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle bundle = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * isViewCreated must be set before lazyLoad is called, because lazyLoad returns early without
     * it. A fragment that is already visible therefore starts loading here.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_index_category_pro1, container, false);
        verticalTabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        verticalViewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * 设置搜索关键词等数据
     */
    private void updateSearchKeyword() {
        // tvSearch is null while views are not bound, for example after ButterKnife.unbind in
        // onDestroyView. In that case the keyword is left as it is.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = TodayNewsPresenter.hotSearchList;
            LogUtil.d("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            // The loop keeps the last entry whose assign is 1, so for entries with assign 0, 1, 1
            // the third one wins. If no entry matches, the freshly built object stays, and an
            // empty name falls back to the fixed label.
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hotWord : hotSearchList) {
                if (hotWord.getAssign() == 1) {
                    hotSearch = hotWord;
                }
            }

            String hotData = hotSearch.getName();
            if (!TextUtils.isEmpty(hotData)) {
                tvSearch.setText(hotData);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }

    /**
     * Keeps the tab strip and the pager in step both ways: choosing tab n shows page n, and
     * swiping to page n marks tab n as selected. This depends on tabs and pages sharing one order,
     * which loadCategoryData ensures by building both lists in a single pass.
     */
    private void bindTabListeners() {
        verticalTabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItem tabItem, int position) {
                verticalViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabItem tabItem, int position) {

            }
        });
        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                verticalTabLayout.setTabSelected(position);
            }
        });
    }
    private void loadCategoryData(){
        // INVISIBLE rather than GONE keeps the content panel's layout space while the loading
        // panel is shown.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        ArrayList<CategoryLevel2Base> listBases = new ArrayList<>();
        // An empty adapter is attached before the request, so lazyLoad's null-adapter check never
        // starts a second load. Later loads come only from the reload button or onRefresh().
        categoryAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), listBases);
        verticalViewPager.setAdapter(categoryAdapter);
        // Pages are separated by an 80dp gap, converted to pixels for the current display and
        // filled with white.
        verticalViewPager.setPageMargin(DimenUtil.dp2px(activity.getApplicationContext(), 80.0));
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        // The query names the route home/agg-class with type 0. Each value is encoded on its own,
        // and then the whole map is built into the request parameters together with the activity.
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParamsBuilder.encode("home/agg-class"));
        params.put("type", ApiParamsBuilder.encode("0"));
        // The request runs on an io thread and both callbacks run on the main thread, so the
        // success and error actions can change views directly.
        SubscriptionUtil.dropWhenDetached(linearCategoryBase, ApiClient.create("https://mapi.shopguide.example/")
                .getCategoryPro(ApiParamsBuilder.build(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro responseCategory) {
                        LogUtil.d("IndexCategoryProFragment--call---->" + responseCategory.getStatus());
                        if (responseCategory != null) {
                            List<ResponseCategoryPro.DataBean> data = responseCategory.getData();
                            // listLevel1 and listBases grow together, with one entry per category,
                            // so index i is both tab i and page i.
                            List<CategoryLevel1> listLevel1 = new ArrayList<>();
                            List<CategoryLevel2Base> listBases = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                ResponseCategoryPro.DataBean categoryBean = data.get(i);
                                CategoryLevel1 level1 = new CategoryLevel1();
                                level1.setC_id(categoryBean.getCid());
                                level1.setTitle(categoryBean.getName());
                                listLevel1.add(level1);
                                String name = categoryBean.getName();
                                String banner = categoryBean.getBanner();
                                // A page's items come in a fixed order: a type 4 header when the
                                // name is non-empty, a type 2 banner when the banner is non-empty,
                                // then one type 1 item per sub-category. For example, a category
                                // with a name, a banner and three sub-categories gives five items,
                                // typed 4, 2, 1, 1, 1, and each carries parentPosition i and the
                                // parent's cid.
                                CategoryLevel2Base level2Base = new CategoryLevel2Base();
                                List<CategoryLevel2> listLevel2 = new ArrayList<>();
                                if (!CategoryUtil.isEmpty(name)) {
                                    // When the name is empty, the page base gets no id or name but
                                    // is still added, so the page count keeps matching the tab
                                    // count.
                                    level2Base.setC_id(categoryBean.getCid());
                                    level2Base.setC_name(name);

                                    CategoryLevel2 level2 = new CategoryLevel2();
                                    level2.setParentPosition(i);
                                    level2.setC_id(categoryBean.getCid());
                                    level2.setItem_type(4);
                                    level2.setTitle(categoryBean.getName());
                                    level2.setJump_type(categoryBean.getJump_type());
                                    level2.setJump_value(categoryBean.getJump_value());
                                    listLevel2.add(level2);
                                }
                                if (!CategoryUtil.isEmpty(banner)) {
                                    CategoryLevel2 level2 = new CategoryLevel2();
                                    level2.setParentPosition(i);
                                    level2.setC_id(categoryBean.getCid());
                                    level2.setItem_type(2);
                                    level2.setTitle(categoryBean.getName());
                                    level2.setPic(banner);
                                    level2.setJump_type(categoryBean.getJump_type());
                                    level2.setJump_value(categoryBean.getJump_value());
                                    listLevel2.add(level2);
                                }
                                // Sub-category items take their title, icon and jump fields from
                                // the sub-category itself, while their cid and parentPosition come
                                // from the parent category.
                                List<ResponseCategoryPro.DataBean.SubClassBean> sub_class = categoryBean.getSub_class();
                                for (ResponseCategoryPro.DataBean.SubClassBean subClass : sub_class) {
                                    CategoryLevel2 level2 = new CategoryLevel2();
                                    level2.setParentPosition(i);
                                    level2.setC_id(categoryBean.getCid());
                                    level2.setItem_type(1);
                                    level2.setTitle(subClass.getName());
                                    level2.setPic(subClass.getIcon());
                                    level2.setJump_type(subClass.getJump_type());
                                    level2.setJump_value(subClass.getJump_value());
                                    listLevel2.add(level2);
                                }
                                level2Base.setCategoryLevel2(listLevel2);
                                listBases.add(level2Base);
                            }
                            // The panels switch only after every category has been converted. Tabs
                            // and pages are then installed through the static setters, which act
                            // on the most recently inflated views.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            setTabs(listLevel1);
                            setLevel2Data(listBases);
                        } else {
                            // A null response takes the same error path as a failed request.
                            showErrorView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure shows the reload panel, and the error is logged together with
                        // its stack trace.
                        showErrorView();
                        LogUtil.d("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.e("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                }));
    }
    /**
     * The null check covers a response that arrives after the views have been unbound. The reload
     * listener is set again on every error. A click reruns loadCategoryData, which hides this
     * panel and shows the loading panel.
     */
    private void showErrorView(){
        if(linearErrorReload != null){
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategoryData();
                }
            });
        }
    }
    /**
     * 设置一级分类导航标题数据
     */
    public static void setTabs(List<CategoryLevel1> list) {
        // Uses the static activity and tab layout, so it needs inflateView to have run and
        // onDestroyView not yet. Each call installs a new CategoryTabAdapter with 45dp tabs in
        // place of the previous tabs.
        verticalTabLayout.setTabHeight(DimenUtil.dp2px(activity, 45.0));
        verticalTabLayout.setTabAdapter(new CategoryTabAdapter(activity, list));
    }

    /**
     * 返回键返回false，其余按键返回true
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only keyCode decides the result, and event is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 设置CategoryAdapter数据，二级分类
     */
    public static void setLevel2Data(List<CategoryLevel2Base> list) {
        // The adapter is null after onDestroyView, and the list is then dropped. Otherwise the
        // list goes to the adapter that loadCategoryData created.
        if (categoryAdapter != null) {
            categoryAdapter.setData(list);
        }
    }
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ending the page is skipped unless isStatEnabled is set. Any exception from either stats
        // call is caught and logged, so hiding the fragment does not fail on it.
        if(isStatEnabled){
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(),"超级分类");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->"+e.toString());
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must hold, otherwise this call does nothing.
        if (!isVisibleToUser || !isViewCreated) {
            return;
        }
        // The keyword is refreshed on every pass that gets this far, but the category request
        // starts only while the pager still has no adapter.
        updateSearchKeyword();
        // Exceptions raised while starting the load are logged instead of thrown.
        try {
            if (verticalViewPager.getAdapter() == null) {
                loadCategoryData();
            }
        } catch (Exception e) {
            LogUtil.e("IndexFragments-error-->" + e.toString());
        }
    }

    /**
     * Wires up the search bar click and the tab and pager sync. It uses the bound
     * relativeSearchKeywordBac and the static views, so both must be set before it runs.
     */
    @Override
    protected void initViews() {
        //跳转至搜索页面
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                // With no usable hot word, a default whose name and describe are 搜索, with type 0
                // and assign 1, is stored in hotSearch, so later clicks reuse it. In both branches
                // the object is sent under the key intent_search_data_from.
                if (hotSearch == null || hotSearch.getName() == null || hotSearch.getName().equals("")) {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                } else {
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });
        bindTabListeners();
    }

    /**
     * onCreateView, onPause and onResume only pass through to BaseFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This page name must match the one given to onPageEnd in onInvisible so the two calls
        // pair up.
        StatService.onPageStart(getActivity().getApplicationContext(),"超级分类");
        // The second stats service gets the class's simple name joined to the same page name.
        StatAgent.onPageStart(getClass().getSimpleName()+"超级分类");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound after super, and this nulls the bound fields. Later view code must
        // null-check them. The static views and adapter are let go as well.
        ButterKnife.unbind(this);
        activity = null;
        categoryAdapter = null;
        verticalTabLayout = null;
        verticalViewPager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Pull-to-refresh reruns the whole load. The pager's adapter is replaced with a new empty one
     * before the request, so the old pages are gone until the response comes back.
     */
    @Override
    public void onRefresh() {
        loadCategoryData();
    }
}
