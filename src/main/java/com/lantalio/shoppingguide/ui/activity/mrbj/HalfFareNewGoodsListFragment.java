package com.lantalio.shoppingguide.ui.activity.mrbj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lantalio.shoppingguide.model.RushBuyRoundBean;
import com.lantalio.shoppingguide.ui.activity.mrbj.presenter.GoodsListPresenter;
import com.lantalio.shoppingguide.ui.activity.mrbj.presenter.GoodsListPresenterImpl;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lantalio.shoppingguide.util.SpaceItemDecoration;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.api.StatAgent;

public class HalfFareNewGoodsListFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.b_2,
        com.bigkoo.convenientbanner.listener.a_2, GoodsListView {

    public static int resumedFlag = 0;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(com.dataoke.shoppingguide.app1140234.R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private LinearLayoutManager layoutManager;
    private GoodsListPresenter presenter;
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pageIndex = 0;

    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean) {
        Bundle args = new Bundle();
        args.putSerializable("rushRound", roundBean);
        HalfFareNewGoodsListFragment halfFareFragment = new HalfFareNewGoodsListFragment();
        halfFareFragment.g(args);
        return halfFareFragment;
    }

    @Override
    protected void onResumeStat() {
        super.onResumeStat();
        if (statEnabled) {
            StatAgent.onFragmentEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        if (!isVisible || !isPrepared || recyclerGoodsList == null) return;
        presenter.setCurrentPosition(1);
        if (recyclerGoodsList.getAdapter() == null) {
            if (i() != null) {
                presenter.initAdapter();
                presenter.loadGoods(70004);
            }

        } else {
            presenter.setCurrentPosition(layoutManager.m());
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.a(new SpaceItemDecoration(i().getApplicationContext(), 10016, 5));
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new GoodsListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBase() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return HalfFareNewActivity.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return HalfFareNewActivity.getLinearFloatNum();
    }

    @Override
    public TextView getCurrentNumText() {
        return HalfFareNewActivity.getTvFloatNumCurrent();
    }

    @Override
    public TextView getTotalNumText() {
        return HalfFareNewActivity.getTvFloatNumTotal();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return HalfFareNewActivity.getLinearFloatToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void ap_() {
        super.ap_();
        resumedFlag = 0;
    }

    @Override
    protected void logPageStart() {
        super.logPageStart();
        StatAgent.onFragmentStart(getClass().getSimpleName() + "_" + roundBean.getRound());
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.dataoke.shoppingguide.app1140234.R.layout.fragment_hafle_fare_list, container, false);
        roundBean = (RushBuyRoundBean) h().getSerializable("rushRound");
    }

    @Override
    public void e_() {
        presenter.loadGoods(70001);
    }

    @Override
    public void f() {
        super.f();
        ButterKnife.unbind(this);
    }

    @Override
    public void r() {
        super.r();
        resumedFlag = 1;
    }
}
