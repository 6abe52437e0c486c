/*
 * A lazily loaded page showing a navigation list, a tab strip and a view pager, with the data
 * loading handed to an IndexNinePresenter through the IndexNineView getters. inflateView creates
 * the root layout and reads the swipe, coordinator and app bar views. initViews then adds the tab
 * strip, wires refresh, marks the page prepared and calls lazyLoad, which asks the presenter for
 * data while the pager has no adapter. Pull-to-refresh is enabled only while the app bar is fully
 * expanded, and the floating button views live in static fields read through static getters.
 */
package com.lantalio.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.nine.presenter.IndexNinePresenter;
import com.lantalio.shoppingguide.ui.index.nine.presenter.IndexNinePresenterImpl;
import com.lantalio.shoppingguide.ui.widget.HackyViewPager;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexNineNewFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {
    /**
     * Each instance's own views, set by its inflateView.
     */
    public SwipeToLoadLayout swipeLayout;
    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar listener: 0 when fully expanded and negative as
     * the bar collapses. It stays 0 until the first callback arrives.
     */
    public int appBarOffset = 0;
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout smartTabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Shared by every instance: the most recent initViews call overwrites these fields and
     * onDestroyView of any instance nulls them, so the static getters can return null and callers
     * must check.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnToTop;
    IndexNinePresenter presenter;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Only the key code is examined and event is ignored: KEYCODE_BACK gives false, any other code
     * gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The title is stored under the argument key "tag"; no code in this class reads it back.
     */
    public static IndexNineNewFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("tag", title);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The visibility event is sent only once the base class has enabled page statistics.
        if (isStatEnabled) {
            StatAgent.onPageVisible();
        }
    }

    /**
     * Loads only when both the view-created flag and isPrepared are set, and only while the pager
     * has no adapter. A page whose pager is already filled is therefore not requested again when
     * it becomes visible.
     */
    @Override
    protected void lazyLoad() {
        if (isViewCreated && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.requestData(70002);
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void initViews() {

        indicatorBase.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        smartTabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        smartTabLayout.setTabTextSize(14.0F, 14.0F);

        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled; the offset listener below turns it on once the app bar reports
        // it is expanded.
        swipeLayout.setRefreshEnabled(false);

        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        // pull-to-refresh is only allowed while the app bar is fully expanded
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                // For example, an offset of 0 enables refresh, while -1 or -120 during any
                // collapse disables it.
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }


            }
        });

        // This flag must be set before lazyLoad, which returns without loading while it is
        // false.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both dereference presenter, so this must run before either of
        // them.
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name is the class's simple name followed by a fixed suffix, so renaming the
        // class changes the reported page name.
        StatAgent.onPageStart(getClass().getSimpleName() + "_\u4e5d\u5757\u4e5d");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only these three views are looked up here; the remaining fields come from the @Bind
        // bindings and the static float views are read in initViews.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    public BaseFragment asBaseFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        // A pull reloads through initData rather than the requestData call that lazyLoad uses.
        presenter.initData();
    }

    @Override
    public void onDestroyView() {
        // After this, getters such as getViewPager and getLoadingLayout return null until the view
        // is bound again.
        super.onDestroyView();
        // This clears the @Bind fields; the static float views are let go as well.
        ButterKnife.unbind(this);
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        // Null until initViews has inflated the tab strip into indicatorBase.
        return smartTabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }
}
