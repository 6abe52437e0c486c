/*
 * Drives the fragment's web view: it configures it, fetches the page address from the server,
 * loads it, and handles refresh, errors and full-screen content. initWebView sets the user agent,
 * JavaScript, a JS bridge and both clients. loadData then requests the index-init data on an IO
 * thread, loads the returned URL on the main thread, and keeps the URL in currentUrl. refresh
 * reloads that page, or repeats loadData while no URL has arrived. Full-screen content from the
 * page is put in a black, touch-consuming holder on top of the activity's decor view and removed
 * when hidden.
 */
package com.lantalio.shoppingguide.ui.index.editor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.model.CommonEditorSayBean;
import com.lantalio.shoppingguide.model.response.ResponseCommonData;
import com.lantalio.shoppingguide.ui.index.editor.IndexEditorSayView;
import com.lantalio.shoppingguide.util.log.LogUtil;
import com.lantalio.shoppingguide.util.web.UrlUtil;
import com.lantalio.shoppingguide.util.web.UserAgentUtil;
import com.lantalio.shoppingguide.util.jsbridge.JSBridge;
import com.lantalio.shoppingguide.util.jsbridge.JSBridgeWebChromeClient;
import com.lantalio.shoppingguide.util.jsbridge.impl.BridgeWebNative;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IndexEditorSayPresenter implements IndexEditorPresenter {
    /**
     * These parameters are shared by both the holder and the content it wraps, so both fill their
     * parent in width and height.
     */
    static protected final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private Context context;
    private Activity activity;
    private IndexEditorSayView view;
    private WebSettings webSettings;
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private CommonEditorSayBean editorSayBean;
    /**
     * This stays null until a successful response arrives. refresh uses that to choose between
     * refetching and reloading.
     */
    private String currentUrl;

    /**
     * The view must already return its activity here. The application context is kept for building
     * views and URLs, and the activity for starting intents.
     */
    public IndexEditorSayPresenter(IndexEditorSayView view) {
        this.view = view;
        this.activity = view.getHostActivity();
        this.context = view.getHostActivity().getApplicationContext();
    }

    /**
     * Only one custom view can be shown at a time. A second request is refused by telling its
     * callback it was hidden, and the first one stays on screen.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The decor view is the window's root. Adding the holder there covers the whole activity,
        // including the fragment's own layout.
        FrameLayout decor = (FrameLayout) this.view.getHostActivity().getWindow().getDecorView();
        customViewContainer = new FullscreenHolder(context);
        customViewContainer.addView(view, fullScreenParams);
        decor.addView(customViewContainer, fullScreenParams);
        customView = view;
        customViewCallback = callback;
    }

    /**
     * Does nothing when nothing is shown. Otherwise it removes the holder, clears the state so a
     * new view can be shown, and then notifies the stored callback.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) view.getHostActivity().getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    @Override
    public void initWebView() {
        webSettings = view.getWebView().getSettings();
        // The new user agent is built from the web view's default one, so the default's content is
        // kept as input for UserAgentUtil.
        webSettings.setUserAgentString(UserAgentUtil.buildUserAgent(webSettings.getUserAgentString()));
        webSettings.setJavaScriptEnabled(true);
        JSBridge.register(activity, "bridge", BridgeWebNative.class);
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.log("IndexEditorSayPresenter_initWebView_onPageFinished--UserAgentString-->" + IndexEditorSayPresenter.this.view.getWebView().getSettings().getUserAgentString());
                if (IndexEditorSayPresenter.this.view.getProgressBar() != null) {
                    IndexEditorSayPresenter.this.view.getProgressBar().setVisibility(View.GONE);
                    IndexEditorSayPresenter.this.view.getSwipeLayout().setRefreshing(false);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                IndexEditorSayPresenter.this.view.getProgressBar().setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + e.toString());
                    }
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-intent--Scheme->" + intent.getScheme());
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + e.toString());
                    }

                    return true;
                }
            }
        });
        view.getWebView().setWebChromeClient(new JSBridgeWebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is returned as the loading view for video.
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Errors from setting the progress are ignored, so a late progress event cannot
                // crash the page.
                try {
                    IndexEditorSayPresenter.this.view.getProgressBar().setProgress(newProgress);
                } catch (Throwable e) {
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
    }


    @Override
    public void loadData() {
        // The error panel is hidden first, so a retry from the reload button clears the previous
        // error.
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        params.put("r", ApiParamsBuilder.encode("home/index-init"));
        ApiClient.create("https://mapi.shopguide.example/").fetchIndexInit(ApiParamsBuilder.build(params, activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommonData>() {
            @Override
            public void call(ResponseCommonData response) {
                // Only status 0 counts as success. A null response or any other status shows the
                // error panel.
                if (response != null && response.getStatus() == 0) {
                    editorSayBean = response.getData().getEditor_say();
                    currentUrl = editorSayBean.getUrl();
                    // UrlUtil builds the final address from the server's URL and the context, and
                    // currentUrl keeps the unbuilt form.
                    view.getWebView().loadUrl(UrlUtil.buildUrl(context, currentUrl));
                    view.getSwipeLayout().setRefreshing(false);
                } else {
                    showErrorView();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.log("IndexEditorSayPresenter_loadUrl_call--HTTP_ERROR-->异常");
                throwable.printStackTrace();
                showErrorView();
            }
        });
    }

    @Override
    public void refresh() {
        // For example, if the first request failed, currentUrl is still empty, so a pull repeats
        // the request. After a success, it reloads the page in place.
        if (TextUtils.isEmpty(currentUrl)) {
            loadData();
        } else {
            view.getWebView().reload();
        }
    }

    /**
     * Acts only when the error layout exists. It stops the refresh spinner, shows the panel and
     * sets the reload button's listener to call loadData, replacing any earlier listener.
     */
    public void showErrorView() {
        if (view.getErrorLayout() != null) {
            view.getSwipeLayout().setRefreshing(false);
            view.getErrorLayout().setVisibility(View.VISIBLE);
            view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    /**
     * This container gives full-screen content a black backdrop.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


}
