/*
 * Shows one second-level category's goods in a two-column grid with pull-to-refresh, acting as the
 * view for IndexCategoryPresenter. newInstance stores the category id as a string argument, and
 * inflateView copies it into categoryLevel2. The presenter reads it through getCategoryId, and the
 * page statistics use it as a name suffix. initViews builds the grid, sets isPrepared and calls
 * lazyLoad, which loads only while the fragment is also visible; a pull gives onRefresh, which
 * asks the presenter for the list again. The float-button and cut-line getters hand back views
 * held statically by IndexTodayNewsFragment rather than views from this layout.
 */
package com.lantalio.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.home.presenter.IndexCategoryPresenter;
import com.lantalio.shoppingguide.ui.index.home.presenter.IndexCategoryPresenterImpl;
import com.lantalio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lantalio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lantalio.shoppingguide.util.SpaceItemDecoration;
import com.lantalio.shoppingguide.util.StatPageUtil;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页-分类页
 */
public class IndexTodayCategoryFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexGoodsListView {

    /**
     * Created in initViews; lazyLoad reads its first visible position, and the presenter gets it
     * through getGridLayoutManager, so it is null before initViews runs.
     */
    private GridLayoutManager layoutManager;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;

    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Set in initPresenter; lazyLoad and onRefresh both call it and need it to exist first.
     */
    private IndexCategoryPresenter presenter;
    /**
     * Stays empty unless inflateView finds a non-empty argument. It is the page-name suffix for
     * both statistics calls.
     */
    private String categoryLevel2 ="";

    /**
     * 生成一个碎片
     *
     * @return 分类页实例
     */
    public static IndexTodayCategoryFragment newInstance(String tag, int categoryLevel2) {
        // The int id is stored as its decimal text, so 12 becomes "12". Concatenating tag with ""
        // turns a null tag into the string "null".
        Bundle args = new Bundle();
        args.putString("categoryLevel2Str", categoryLevel2+"");
        args.putString("tag", tag + "");
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // End events are sent only when the inherited isStatEnabled flag is set; the StatService
        // page name matches the one built in onVisible.
        if (isStatEnabled) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), StatPageUtil.getPageName("f_index_category", categoryLevel2));
        }
    }

    @Override
    protected void lazyLoad() {
        // isPrepared becomes true only in initViews, so calls that come before the views are set
        // up, or while the page is hidden, do nothing.
        if (isVisibleToUser && isPrepared) {
            //加载列表逻辑: the first load refreshes from 1, later ones from the first visible position
            if (recyclerGoodsList.getAdapter() == null) {
                // The first load also calls requestList with 70002, while a pull-to-refresh passes
                // 70001.
                presenter.initList();
                presenter.refreshFrom(1);
                presenter.loadList();
                presenter.requestList(70002);
            } else {
                // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when no item is
                // laid out, and that value is passed on unchanged.
                presenter.refreshFrom(layoutManager.findFirstVisibleItemPosition());
            }


        }

    }

    /**
     * 初始化
     */
    @Override
    protected void initViews() {

        recyclerGoodsList.setHasFixedSize(true);
        // A span count of 2 gives two goods per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // The decoration takes 10005 here, where the featured page passes 10001, with the same 5.
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Set just before lazyLoad so that a fragment that is already visible loads at once
        // instead of waiting for the next visibility change.
        isPrepared = true;
        lazyLoad();

    }

    @Override
    public void initPresenter() {
        presenter = new IndexCategoryPresenterImpl(this);
    }

    @Override
    public GridLayoutManager getGridLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public TextView getTvNumCurrent() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTvNumTotal() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the root view returned by the superclass.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The agent gets "首页列表_" plus the category, so id 12 is recorded as "首页列表_12".
        StatAgent.onPageStart("首页列表_" + categoryLevel2);
        StatService.onPageStart(activity.getApplicationContext(), StatPageUtil.getPageName("f_index_category", categoryLevel2));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getAttachActivity() {
        return activity;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false, so the container only receives the view when the fragment's view
        // is returned.
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // getArguments is non-null only when the fragment came from newInstance or otherwise had
        // arguments set.
        String categoryLevel2Str = getArguments().getString("categoryLevel2Str");
        // TextUtils.isEmpty is true for both null and "", and in either case the "" default stays.
        if (!TextUtils.isEmpty(categoryLevel2Str)) {
            categoryLevel2 = categoryLevel2Str;
        }
        LogUtil.log("IndexTodayCategoryFragment_inflateView--categoryLevel2Str-->" + categoryLevel2);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        // Returns the category as text, for example "12", or "" when no argument was given.
        return categoryLevel2;
    }

    @Override
    public void onRefresh() {
        presenter.requestList(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super.onDestroyView; it nulls all eight bound fields.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getGoodsListOrderByView() {
        return orderView;
    }

    /**
     * 当前页面不显示的方法
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * 分割线
     */
    @Override
    public View getViewCutLine() {
        return IndexTodayNewsFragment.getViewCutLine();
    }
}
