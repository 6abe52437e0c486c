/*
 * Shows a page with a tab indicator, a view pager and loading and error panels, and hands data
 * loading to a presenter. inflateView builds the layout and stores the float-button, coordinator
 * and app-bar views in static fields that other code reads through the static getters. initViews
 * tracks the app bar's offset, marks the fragment prepared and calls lazyLoad. lazyLoad asks the
 * presenter for data only while the page is visible, prepared and its pager has no adapter yet.
 * Page tracking starts in onVisible and ends in onInvisible, and onDestroyView clears both the
 * bound and the static views.
 */
package com.lantalio.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.lantalio.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.lantalio.shoppingguide.ui.widget.HackyViewPager;
import com.lantalio.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqPageView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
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
     * Created in initPresenter; if lazyLoad runs before that, the resulting NullPointerException
     * is caught and only logged.
     */
    private IndexDdqPresenter presenter;

    /**
     * Static view references are shared by every instance; each inflateView call overwrites them
     * with views from the newest layout.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;
    private static LinearLayout floatToTopLayout;

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Returns true for every key except back; event is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Latest offset reported by the listener added in initViews: 0 with the app bar fully
     * expanded, negative as it collapses. Because it is static, whichever instance reported last
     * sets it for all.
     */
    public static int verticalOffset = 0;

    /**
     * The tag goes into the arguments Bundle under "tag", so it survives fragment re-creation;
     * nothing in this class reads it back.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment indexDdqNewFragment = new IndexDdqNewFragment();
        indexDdqNewFragment.setArguments(bundle);
        return indexDdqNewFragment;
    }

    /**
     * These getters hand the bound views to the page view interface; they return null once
     * onDestroyView has unbound them.
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return this.linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return this.linearErrorReload;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The end calls are skipped unless isStatEnabled is set, while onVisible starts
        // both trackers unconditionally.
        if (isStatEnabled) {
            StatService.onPageEnd(getActivity(), "哚哚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // Loading happens at most until the pager has an adapter: later calls see a non-null
        // adapter and skip presenter.loadData().
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    if (viewpager != null) {
                        presenter.loadData();
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from an unset pager or presenter, is only logged,
                // so a failed load leaves the page without data and no error panel is shown here.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews() {
        // appBarLayout is the static field set in inflateView; if inflateView has not run yet, this
        // throws NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout bar, int offset) {
                verticalOffset = offset;
            }
        });
        // isPrepared must be set before lazyLoad, or its check fails and no load happens
        // here.
        this.isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the IndexDdqPageView that the presenter works through.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name must match the one used in onInvisible for the start and end calls to
        // pair up.
        StatService.onPageStart(getActivity(), "哚哚抢");
        StatAgent.onPageStart(getClass().getSimpleName() + "_哚哚抢");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself; rootView
        // keeps it for the lookups below.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // findViewById returns null for an id the layout lacks, so a missing id leaves the
        // matching static field null rather than failing here.
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);

        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public RelativeLayout getTabBackLayout() {
        return this.relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return this.recIndicator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @Bind fields; the static view fields are let go as well.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        currentNumText = null;
        totalNumText = null;
        floatToTopLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public HackyViewPager getViewPager() {
        return this.viewpager;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }
}
