/*
 * A screen listing goods under a title taken from its launch intent, with pull-to-refresh,
 * floating buttons and loading and error views, all driven by a GatherGoodsPresenter through the
 * GatherGoodsView getters. initWindow builds the page tag and setupViews sets the title and
 * listeners. initListeners asks the presenter for the first data when the list has no adapter yet,
 * and a later pull calls requestData again with a different code.
 */
package com.lantalio.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.activity.base.BaseActivity;
import com.lantalio.shoppingguide.ui.index.nine.presenter.GatherGoodsPresenter;
import com.lantalio.shoppingguide.ui.index.nine.presenter.GatherGoodsPresenterImpl;

public class NineGatherGoodsListActivity extends BaseActivity implements  OnRefreshListener,GatherGoodsView {
    /**
     * 页面布局内容
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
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
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    /**
     * 其他
     */
    private GatherGoodsPresenter presenter;
    /**
     * Placeholder used only until setupViews replaces it with the intent_title extra.
     */
    private String title = "Title";

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    protected void initWindow() {
        // For example, an intent_tag of "abc" gives the page tag "_abc"; a missing extra yields
        // "_null" through string concatenation.
        this.pageTag = "_" + intent.getStringExtra("intent_tag");

    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        this.mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the click listener, and onClick below handles this back row.
        this.linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);

    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public Activity asActivity() {
        return this;
    }

    @Override
    public Intent getLaunchIntent() {
        return intent;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        // Passes 70001 where the first load in initListeners passes 70002, and unlike that path it
        // skips initData.
        presenter.requestData(70001);
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public void initPresenter() {
        // Must run before initListeners and onRefresh, which both dereference presenter.
        this.presenter = new GatherGoodsPresenterImpl(this);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        // The adapter check keeps a second call from reloading a list that is already filled;
        // initData runs before the first requestData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initData();
            presenter.requestData(70002);
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back row is handled, and it closes the activity; clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;

        }
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }
}
