/*
 * Shows the home page's featured goods in a two-column grid with pull-to-refresh, acting as the
 * view for IndexNewsArrivalPresenter. initViews builds the grid, sets isPrepared and calls
 * lazyLoad, which builds the list once the fragment is also visible. A pull first calls
 * IndexTodayNewsFragment.refreshAll and then the presenter's loadList, and onLoadFinished asks
 * IndexTodayNewsFragment to refresh its presenter data. The float-button, counter, to-top and
 * cut-line getters return views held statically by IndexTodayNewsFragment. The three boolean flags
 * are set on the visibility and load paths and are written to the log.
 */
package com.lantalio.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.home.presenter.IndexNewsArrivalPresenter;
import com.lantalio.shoppingguide.ui.index.home.presenter.IndexNewsArrivalPresenterImpl;
import com.lantalio.shoppingguide.util.SpaceItemDecoration;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页-精选列表页
 */
public class IndexTodayNewsArrivalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, IndexListRefreshView {

    /**
     * Becomes true when lazyLoad passes its check and is not reset in this class.
     */
    private boolean isOtherBuyTimerStart = false;
    /**
     * True from onVisible or lazyLoad until onInvisible sets it back to false.
     */
    private boolean isShowTop = false;
    private boolean isDataRequested = false;

    private GridLayoutManager layoutManager;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;

    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    private IndexNewsArrivalPresenter presenter;

    /**
     * 生成一个碎片
     *
     * @return 精选列表页实例
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment newsFragment) {

        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        // Logged before the reset below, so the log shows the values held while the page was
        // visible.
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        // The end events depend on the inherited isStatEnabled flag, while onVisible sends its
        // start events without that check.
        if (isStatEnabled) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags are needed: isPrepared is set only at the end of initViews, so calls before
        // that, or while the page is hidden, do nothing.
        if (isVisibleToUser && isPrepared) {
            //加载列表逻辑

            isOtherBuyTimerStart = true;
            isDataRequested = true;
            isShowTop = true;

            // On first load this builds the list, refreshes from 1 and loads it. Later calls only
            // refresh again from the first visible position.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.initList();
                presenter.refreshFrom(1);
                presenter.loadList();
            } else {
                // findFirstVisibleItemPosition may be RecyclerView.NO_POSITION (-1) when nothing
                // is laid out, and that value is passed on unchanged.
                presenter.refreshFrom(layoutManager.findFirstVisibleItemPosition());
            }

        }

    }

    /**
     * 初始化
     */
    @Override
    protected void initViews() {

        recyclerNewsArrival.setHasFixedSize(true);
        // A span count of 2 gives two goods per row.
        layoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerNewsArrival.setLayoutManager(layoutManager);
        // The decoration takes 10001 here, where the category page passes 10005, with the same 5.
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10001, 5));

        // Set just before lazyLoad so that an already visible fragment loads at once.
        isPrepared = true;
        lazyLoad();

        // The refresh listener is attached after the first lazyLoad, so only later pulls reach
        // onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);

    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view; lazyLoad and onRefresh both need it
        // set first.
        presenter = new IndexNewsArrivalPresenterImpl(this);
    }

    @Override
    public RelativeLayout getRelativeFloatLayout() {
        // The float button, counter, to-top and cut-line views come from static getters
        // on IndexTodayNewsFragment, not from this layout.
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatNum() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTvFloatTotal() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getLinearToTop() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the six annotated fields against the root view from the superclass; they stay null
        // until this runs.
        ButterKnife.bind(this, rootView);

        return rootView;

    }


    @Override
    protected void onVisible() {
        super.onVisible();

        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // Logged before this assignment, so the log shows the value left by onInvisible.
        isShowTop = true;

        StatAgent.onPageStart("首页列表_精选");
        // The page name here is the fixed "首页", the same one onInvisible ends.
        StatService.onPageStart(activity.getApplicationContext(), "首页");

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

    }

    @Override
    public Activity getAttachActivity() {
        return activity;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No arguments are read; this page needs no id.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);

    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRefreshRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public void onRefresh() {
        // The parent's content is refreshed first, then this list is reloaded through the
        // presenter.
        IndexTodayNewsFragment.refreshAll();
        presenter.loadList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView and nulls every bound field, so view getters return null
        // from then on.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public TextView getTvFloatCurrent() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    /**
     * 分割线
     */
    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getViewCutLine();
    }

    @Override
    public LinearLayout getLinearReload() {
        return linearErrorReload;
    }

    @Override
    public void onLoadFinished() {
        // When this list finishes loading, IndexTodayNewsFragment is asked to refresh its
        // presenter data, which keeps the parent in step with each reload.
        IndexTodayNewsFragment.refreshPresenterData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

    }


}
