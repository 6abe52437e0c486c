/*
 * A template base for the app's screens. onCreate fixes the setup order: read the intent, create
 * the subscription holder, apply window settings, set the layout, bind views, create the
 * presenter, set up views, register with ActivityCollector, then attach listeners. onResume and
 * onPause report page start and end to StatAgent under the simple class name, with the intent_tag
 * extra added as a suffix when it is present.
 */
package com.lantalio.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.lantalio.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected CompositeSubscription subscriptions;
    protected String pageTag = null;

    protected abstract void initWindow();

    public abstract void setupViews(Bundle savedInstanceState);

    public abstract void initPresenter();

    protected abstract void initListeners();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        subscriptions = new CompositeSubscription();
        // Runs before setContentView, because window features have to be requested before content
        // is set.
        initWindow();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The presenter is created before setupViews, because subclasses such as
        // HalfFareNewActivity call the presenter from inside setupViews.
        initPresenter();
        setupViews(savedInstanceState);
        ActivityCollector.addActivity(this);
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (intent.getStringExtra("intent_tag") != null && !intent.getStringExtra("intent_tag").equals("null")) {
            String tag = "" + intent.getStringExtra("intent_tag");
        }
        LogUtil.log("BaseActivity_onPause--className-->" + this.getClass().getSimpleName());
        // Closes the page that onResume opened with onPageStart.
        StatAgent.onPageEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("BaseActivity_onResume--className-->" + this.getClass().getSimpleName() + pageTag);
        // A tag that is missing or equals the literal "null" adds nothing. With tag "x" on
        // HalfFareNewActivity, the page name becomes "HalfFareNewActivity-x".
        String pageTag = intent.getStringExtra("intent_tag") != null && !intent.getStringExtra("intent_tag").equals("null") ? "-" + intent.getStringExtra("intent_tag") : "";
        StatAgent.onPageStart(this.getClass().getSimpleName() + pageTag);
    }
}
