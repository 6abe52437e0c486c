/*
 * A base for index-style screens that registers with ActivityCollector like BaseActivity, but has
 * no window hook and no stats reporting. onCreate sets the layout, binds views, then calls
 * initViews, setupViews and initData before registering and creating the presenter last.
 */
package com.lantalio.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseIndexActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected CompositeSubscription subscriptions;

    public abstract void setupViews(Bundle savedInstanceState);

    protected abstract void initPresenter();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        subscriptions = new CompositeSubscription();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        setupViews(savedInstanceState);
        initData();
        ActivityCollector.addActivity(this);
        // Runs last, so initViews, setupViews and initData run before the presenter exists and
        // cannot use one created here.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
