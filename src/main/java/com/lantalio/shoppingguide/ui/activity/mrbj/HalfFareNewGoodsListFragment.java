/*
 * A lazily loaded list page showing the goods of one rush-buy round. newInstance stores the round
 * in the arguments, and inflateView inflates the layout and reads the round back. initViews sets
 * up the list and calls lazyLoad. On the first pass where the page is visible and ready, lazyLoad
 * creates the adapter and asks GoodsListPresenterImpl for goods with 70004; later passes only sync
 * the scroll position. Pull-to-refresh asks again with 70001. Through GoodsListView, the presenter
 * reaches this page's own views and the host activity's floating views, which come from
 * HalfFareNewActivity's static getters.
 */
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.RushBuyRoundBean;
import com.lantalio.shoppingguide.ui.activity.mrbj.presenter.GoodsListPresenter;
import com.lantalio.shoppingguide.ui.activity.mrbj.presenter.GoodsListPresenterImpl;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.lantalio.shoppingguide.util.SpaceItemDecoration;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, GoodsListView {

    /**
     * Shared by every instance: set to 1 in onResume and to 0 in onPause, so it reflects whichever
     * instance changed it last.
     */
    public static int resumedFlag = 0;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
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
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private LinearLayoutManager layoutManager;
    private GoodsListPresenter presenter;
    /**
     * Starts as an empty bean and is replaced in inflateView with the round from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pageIndex = 0;

    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean) {
        Bundle args = new Bundle();
        // The "rushRound" key must match the key read back in inflateView.
        args.putSerializable("rushRound", roundBean);
        HalfFareNewGoodsListFragment halfFareFragment = new HalfFareNewGoodsListFragment();
        halfFareFragment.setArguments(args);
        return halfFareFragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The fragment stat ends only when the base class's isStatEnabled flag is set.
        if (isStatEnabled) {
            StatAgent.onFragmentEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("RushBuyGoodsListFragment_lazyLoad--isVisibleToUser-->" + isVisibleToUser);
        // All three conditions must hold. A call from initViews while the page is not yet visible
        // returns here without loading.
        if (!isVisibleToUser || !isPrepared || recyclerGoodsList == null) return;
        // A missing adapter marks the first real load. Later visible passes reuse the existing
        // adapter.
        if (recyclerGoodsList.getAdapter() == null) {
            if (getActivity() != null) {
                presenter.initAdapter();
                // Position 1 is passed at the first load, before any scrolling.
                presenter.setCurrentPosition(1);
                presenter.loadGoods(70004);
            }

        } else {
            // On revisits, the presenter is given the first visible row so its position matches
            // where the user left the list.
            presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));
        // Set before calling lazyLoad so that the readiness check inside can pass.
        isPrepared = true;
        lazyLoad();
        // The refresh listener is attached after the initial load attempt, so onRefresh handles
        // only later pulls.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // Hands this fragment to the presenter as its GoodsListView.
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
        // The floating views belong to the host activity. These getters return null before
        // HalfFareNewActivity.setupViews runs and after its onDestroy.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the returned view; onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onPause() {
        super.onPause();
        resumedFlag = 0;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The stat name joins the class name and the round. For a round of 10 it becomes
        // "HalfFareNewGoodsListFragment_10".
        StatAgent.onFragmentStart(getClass().getSimpleName() + "_" + roundBean.getRound());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        // Expects the arguments that newInstance sets.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("rushRound");
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the presenter, passing 70001 instead of the 70004 used
        // for the first load.
        presenter.loadGoods(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the eight bound fields, so any later use of them is null until the view is bound
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedFlag = 1;
    }
}
