/*
 * Shows a server-chosen web page titled "小编说" inside a pull-to-refresh layout, with an error panel
 * and reload button. The fragment inflates its layout, finds the web view, and hands itself to
 * IndexEditorSayPresenter as an IndexEditorSayView. The presenter then drives the web view,
 * progress bar, swipe state and error panel through the getters. Pull-to-refresh goes to the
 * presenter. Changes in visibility report page start and end to two statistics services and resume
 * or pause the web view. onDestroyView destroys the web view.
 */
package com.lantalio.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.lantalio.shoppingguide.ui.index.editor.presenter.IndexEditorPresenter;
import com.lantalio.shoppingguide.ui.index.editor.presenter.IndexEditorSayPresenter;
import com.xckj.stat.sdk.agent.StatAgent;

import im.delight.android.webview.AdvancedWebView;

/**
 * @desc 首页 小编说
 */
public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener,
        IndexEditorSayView {
    /**
     * Found by hand in inflateView instead of bound. It is nulled in onDestroyView, and the null
     * checks in onVisible and onInvisible rely on that.
     */
    AdvancedWebView webView;
    /**
     * Assigned in initPresenter. initViews calls into it, so initPresenter must have run before
     * initViews.
     */
    private IndexEditorPresenter presenter;
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * The error panel views are shown by the presenter's showErrorView and hidden again at the
     * start of each loadData.
     */
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;

    /**
     * The tag goes through setArguments rather than a constructor parameter, so it stays with the
     * fragment when the system recreates it.
     */
    public static IndexEditorSayFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexEditorSayFragment fragment = new IndexEditorSayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Both statistics calls and the web view pause are wrapped together, so an exception from
        // any of them is logged and not thrown.
        try {
            StatService.onPageEnd(getContext(), "小编说");
            StatAgent.onPageEnd();
            if(webView!=null){
                webView.onPause();
            }
        } catch (Exception e) {
            LogUtil.log("IndexPersonalFragment-->" + e.toString());
        }
    }

    @Override
    protected void lazyLoad() {
        // Nothing to load lazily; the presenter loads in initViews()
        if (!isVisibleToUser || isViewCreated) {
            return;
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isViewCreated is set before lazyLoad runs, so lazyLoad's guard sees the view as already
        // created.
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        webView = rootView.findViewById(R.id.swipe_target);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void initViews() {
        // The web view is configured before loadData starts the first request. This way its
        // clients and settings are in place when the returned URL is loaded.
        tvWebTitle.setText("小编说");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        presenter.initWebView();
        presenter.loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexEditorSayPresenter(this);
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The same page name goes to both services. The second service is keyed as simple class
        // name plus title, e.g. "IndexEditorSayFragment_小编说".
        StatService.onPageStart(getContext().getApplicationContext(), "小编说");
        String eventTag = getClass().getSimpleName() + "_" + "小编说";
        StatAgent.onPageStart(eventTag);
        if(webView!=null){
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public void onRefresh() {
        // The presenter either reloads the current page or refetches the URL if none was received.
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind clears only the bound fields. The web view was not bound, so it is
        // destroyed and nulled here by hand.
        super.onDestroyView();
        ButterKnife.unbind(this);
        webView.destroy();
        webView = null;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }
}
