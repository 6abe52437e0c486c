/*
 * The half-price screen. A title bar and a custom tab strip sit above a pager of goods lists, and
 * loading is handed to HalfFarePresenterImpl through the HalfFareView getters. setupViews reads
 * the title from the intent, inflates the tab strip into its frame, finds the floating button
 * views and starts the presenter's load. The floating views are held in static fields so that
 * HalfFareNewGoodsListFragment pages can read them through static getters. Those fields are
 * cleared in onDestroy.
 */
package com.lantalio.shoppingguide.ui.activity.mrbj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.activity.base.BaseActivity;
import com.lantalio.shoppingguide.ui.activity.mrbj.presenter.HalfFarePresenter;
import com.lantalio.shoppingguide.ui.activity.mrbj.presenter.HalfFarePresenterImpl;
import com.lantalio.shoppingguide.ui.widget.HackyViewPager;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public class HalfFareNewActivity extends BaseActivity implements HalfFareView {


    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    // Floating button views, shared with the goods list fragments through the static getters
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatNum;
    private static TextView tvFloatNumCurrent;
    private static TextView tvFloatNumTotal;
    private static LinearLayout linearFloatToTop;

    private HalfFarePresenter presenter;
    /**
     * Replaced in setupViews by the intent_title extra.
     */
    private String title = "Title";
    CustomTabLayout tabLayout;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatNum() {
        return linearFloatNum;
    }

    public static TextView getTvFloatNumCurrent() {
        return tvFloatNumCurrent;
    }

    public static TextView getTvFloatNumTotal() {
        return tvFloatNumTotal;
    }

    public static LinearLayout getLinearFloatToTop() {
        return linearFloatToTop;
    }

    @Override
    protected void initWindow() {
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        // Inflates without attaching so the frame's layout params apply, then adds the tab layout
        // to indicatorBase by hand.
        indicatorBase.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_half_fare, indicatorBase, false));
        // The tab layout is found inside the frame only after the inflate and addView above have
        // run.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab_half_fare);
        tabLayout.setTabTextSize(17.0F, 20.0F);
        tabLayout.setScrollOffset(35);

        // These lookups fill the static fields. Fragments that read the getters before this point
        // get null.
        tvFloatNumCurrent = findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = findViewById(R.id.tv_float_btn_num_total);
        linearFloatNum = findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = findViewById(R.id.relative_float_btn);

        tvTitle.setText(title);
        linearLeftBack.setOnClickListener(this);
        // Loading starts only after the title and tab strip are set up. The presenter already
        // exists because BaseActivity calls initPresenter before setupViews.
        presenter.loadData();
    }

    @Override
    public void initPresenter() {
        // Hands this activity to the presenter as its HalfFareView.
        presenter = new HalfFarePresenterImpl(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view wired to this listener here. Any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.linear_left_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lets go of the static float views along with this screen
        relativeFloatBtn = null;
        linearFloatNum = null;
        tvFloatNumCurrent = null;
        tvFloatNumTotal = null;
        linearFloatToTop = null;
    }

    /**
     * Finishing leads to onDestroy, which unregisters the activity from ActivityCollector and
     * clears the static float views.
     */
    public void goBack() {
        this.finish();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getTabBackLayout() {
        return relativeTabBac;
    }
}
