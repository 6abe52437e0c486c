/*
 * Builds the home page fragment: a view pager of category pages under a custom tab strip, a
 * drop-down grid for picking a category, a title bar whose search area opens the search page, a
 * draggable floating ad and a web view for page effects. inflateView inflates the layout and
 * stores most helper views in static fields, ButterKnife fills the @Bind fields in onCreateView,
 * and initViews asks the static presenter to load tabs, ad, title and effects before wiring the
 * clicks. Because presenter, activity, viewPager, these views and popState are static, static
 * methods such as refreshAll, scrollToPushedCategory and onKeyBack act on the most recently
 * inflated instance.
 */
package com.lantalio.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.cache.prefs.CidPreferences;
import com.lantalio.shoppingguide.model.db.Today_Classify;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.home.presenter.TodayNewsPresenter;
import com.lantalio.shoppingguide.ui.widget.DragFloatView;
import com.lantalio.shoppingguide.ui.widget.HackyViewPager;
import com.lantalio.shoppingguide.ui.widget.MyGridView;
import com.lantalio.shoppingguide.ui.widget.XWebView;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 首页
 */

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {

    /**
     * Set by scrollToPushedCategory to whether a pushed category jump runs now, and cleared in
     * onDestroyView. Being public and static, it can be read without an instance.
     */
    public static boolean popShown = false;

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;//无网提示图
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;//无网提示语
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;//重新加载按钮
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;//无网提示语（包含以上三个信息）

    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewBase;//浮窗广告按钮图片层
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;//浮窗广告按钮关闭层
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;//浮窗广告图片
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;//分割线

    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;//首页特效

    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;//首页特效背景层


    /**
     * These views are static so that the static helpers and other classes (through the getters)
     * can reach them. inflateView reassigns them on every inflation, so they always point at the
     * most recently created view.
     */
    private static TextView tvTodayChoseType;//精选说明文案
    private static TextView tvFloatBtnNumTotal,tvFloatBtnNumCurrent;

    private static ImageView imgTodayDeploy;
    /**
     * layoutTodayPop is the overlay that togglePop shows and hides. Its isShown state decides both
     * whether togglePop(false) animates and whether onKeyBack consumes the back key.
     */
    private static LinearLayout layoutTodayPop,linearTitleTodayNew,linearFloatBtnNum,linearFloatBtnToTop;//选择分类展开后的弹出层
    private static RelativeLayout relativeFloatBtn;
    private static View viewCutLine;
    private static MyGridView gridTodayDeployPop;//展开后的分类
    private static View viewPopClose;//展开后关闭按钮

    /**
     * Notified with true in onVisible and false in onInvisible, but only when it is non-null.
     */
    private VisibilityListener visibilityListener;

    /**
     * rotateAnim is reset and then replaced by a newly loaded animation at every toggle, so it
     * always refers to the last rotation applied to the deploy icon.
     */
    private static Animation rotateAnim;//旋转动画
    private static Animation popAnim;//展开后的分类弹出动画
    private static Animation popLayoutDismissAnim;//展开后的分类弹出后消失动画
    /**
     * The deploy button reads this to decide between opening and closing the pop.
     */
    private static int popState;//展开按钮的状态，0未展开、1已展开

    /**
     * Static so the static refresh methods can reach it. initPresenter replaces it, so the
     * presenter of the last created fragment wins.
     */
    private static TodayNewsPresenter presenter;

    /**
     * Static so the static helpers can reach it; set with the view in inflateView.
     */
    private static FragmentActivity activity;

    /**
     * Public and static so other classes can switch pages. It is reassigned in inflateView and
     * also returned by getViewPager.
     */
    public static HackyViewPager viewPager;

    /**
     * Found inside the tab strip layout that initViews inflates into tab, so it is null before
     * initViews runs.
     */
    private CustomTabLayout customTab;

    /**
     * These getters return null until inflateView has run.
     */
    public static View getViewCutLine(){
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn(){
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum(){
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent(){
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal(){
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop(){
        return linearFloatBtnToTop;
    }

    /**
     * Needs initPresenter to have run first, or presenter is still null.
     */
    public static void refreshPresenterData() {
        presenter.loadFloatAd();
    }

    /**
     * 刷新首页信息
     */
    public static void refreshAll(){
        // Same precondition as refreshPresenterData: initPresenter must have run.
        presenter.loadCategoryTabs();
        presenter.loadFloatAd();
        presenter.loadFloatAd();
        presenter.loadTitleInfo();
    }

    /**
     * 推送跳转分类
     */
    public static void scrollToPushedCategory() {
        // The jump runs only when the pop layout exists, which means inflateView has run, and
        // IndexActivity has flagged a push jump. The outcome is kept in popShown.
        popShown = layoutTodayPop != null && IndexActivity.isPushJump;

        if (popShown) {
            // Closes the category pop first; togglePop(false) does nothing if the pop is not
            // shown.
            togglePop(false);
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Page 0 is the fallback when the list is empty or no cid matches, and list entry i
            // maps to page i + 1. For example, a saved cid "12" with list cids 5, 12, 30 gives i =
            // 1 and therefore page 2. The loop does not stop at a match, so with duplicate cids
            // the last one wins.
            int currentPage = 0;
            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                // The cids are compared as strings: each entry's getCid() is prefixed with "" and
                // compared to the saved preference value.
                String cid = CidPreferences.getCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(cid)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Clearing the flag makes later calls do nothing until IndexActivity sets it again.
            IndexActivity.isPushJump = false;
            viewPager.setCurrentItem(currentPage, true);
        }

    }

    /**
     * Used by the pop grid's item click. The grid position becomes the page index directly,
     * without the + 1 shift that scrollToPushedCategory applies.
     */
    private void selectPage(int position) {
        togglePop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Returns true when the back key was consumed by closing the category pop layer, and false so
     * the caller handles back itself. Other keys return true. layoutTodayPop must already be set
     * by inflateView.
     */
    public static boolean onKeyBack(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (layoutTodayPop.isShown()) {
                    togglePop(false);
                } else {
                    flag = false;
                }
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 选择分类，精选way弹出层Grid数据
     */
    private void initPopGrid() {
        // Requests the grid data from the presenter and then sets a click listener. This runs on
        // each opening from the deploy button, so the listener is replaced every time.
        presenter.loadPopGridData();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectPage(position);
                // After a category is chosen the floating button is hidden, just as
                // togglePop(true) also hides it.
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 跳转搜索页
     */
    private void openSearch() {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        // Closes any open pop before handing navigation to the presenter.
        togglePop(false);
        presenter.toSearchPage();
    }

    /**
     * Stores the tag in the argument bundle under the key "tag". The framework keeps arguments
     * when it recreates the fragment.
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * 选择分类，精选way按钮展开关闭开关
     *
     * @param show
     */
    private static void togglePop(boolean show) {
        // Opening always runs, even when the pop is already shown, and it hides the floating
        // button. Closing runs only while layoutTodayPop is shown.
        if (show) {
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnim);

            layoutTodayPop.setVisibility(View.VISIBLE);

            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);

            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        } else {
            // The overlay is hidden only in onAnimationEnd of the grid's dismiss animation, so it
            // stays visible and clickable until that animation finishes. The caption text is
            // hidden as soon as the animation starts.
            if (layoutTodayPop.isShown()) {
                rotateAnim.reset();
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(rotateAnim);

                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);

                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPopClose.setClickable(true);//关闭动画结束后点击事件可用
                        layoutTodayPop.setVisibility(View.GONE);
                    }
                });

                // popState drops to 0 at once, while the overlay is still animating out.
                popState = 0;
            }
        }
    }

    /**
     * Reports the hidden state to the listener. It ends the statistics page only when the base
     * class marks the fragment as prepared.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }

        if (isPrepared){
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    protected void initViews() {
        // The tab layout is inflated with attachToRoot false and then added through addView, so
        // the strip is added exactly once per initViews call.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTab = tab.findViewById(R.id.custom_smart_text_tab);

        customTab.setTabTextSize(13f,13f);//CustomTab字体大小

        // These calls read the static presenter, so initPresenter must have run before initViews.
        presenter.loadCategoryTabs();
        presenter.loadFloatAd();
        presenter.loadTitleInfo();
        presenter.loadIndexEffects();

        linearTitleTodayRec.setOnClickListener(this);

        // Each view setup starts with the pop closed.
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePop(false);

            }
        });
        // Tapping anywhere on the overlay closes it, the same as tapping the close view.
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePop(false);

            }
        });

        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This animation is only attached with setAnimation. togglePop then resets it and
                // replaces it with the animation it starts.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);
                if (popState == 0) {
                    initPopGrid();
                    togglePop(true);
                } else if (popState == 1) {
                    togglePop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // A color of 0 is fully transparent, so the web view itself paints no background.
        web_wg_index_effects.setBackgroundColor(0);
    }

    @Override
    public void initPresenter() {
        // Replaces the shared static presenter, passing this fragment as the TodayNewsView the
        // presenter works with.
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the @Bind fields are looked up in the
        // view it returns.
        ButterKnife.bind(this, view);

        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");

        return view;
    }

    @Override
    public LinearLayout getLinearIndexTitleLogo() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CustomTabLayout getCustomTab() {
        return customTab;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * Starts a statistics page named after the class plus a suffix, and tells the listener the
     * fragment is shown.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName()+"_首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public TextView getTvTitleHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated layout in rootView and keeps the host activity in a static field for
        // the static helpers. Every later static lookup comes from this layout.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        activity = getActivity();
        viewPager = rootView.findViewById(R.id.viewpager);
        layoutTodayPop = rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);

        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getImageTitleLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @Bind fields are null, but the static views and activity still hold
        // this layout and its host.
        ButterKnife.unbind(this);
        // Saves "-1" as the cid, so scrollToPushedCategory compares against that value until
        // another value is saved.
        CidPreferences.saveCid(activity.getApplicationContext(), "-1");
        popShown = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getGridPop() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onClick(View v) {
        // Only the title search area is registered with this listener in initViews; any other id
        // falls through to the empty default.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                openSearch();
                break;
            default:
                break;
        }
    }

    /**
     * A WebChromeClient that keeps a reference to its fragment. onProgressChanged ignores
     * progress, and onReceivedTitle only does the default handling.
     */
    static class EffectsWebChromeClient extends WebChromeClient {
        final IndexTodayNewsFragment fragment;

        EffectsWebChromeClient(final IndexTodayNewsFragment fragment) {
            super();
            this.fragment = fragment;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }
}
