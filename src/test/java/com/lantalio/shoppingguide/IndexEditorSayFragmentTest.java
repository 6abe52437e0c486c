/*
 * Exercises the editor tab of IndexActivity, tab 4, whose fragment hosts a WebView inside a
 * SwipeToLoadLayout and loads a page from the test server. launch builds the activity and computes
 * pageUrl, the URL the WebView is expected to load, from the base URL system property plus
 * "page/editor-say" passed through UrlUtil.buildUrl. openTab must run before any helper that uses
 * root, webView or shadow, since it fills those fields. Load progress and link handling are tested
 * by calling the WebView's clients directly through Robolectric's ShadowWebView. Server failures
 * use the base class's serverDown, serverUp and refuse controls.
 */
package com.lantalio.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.ui.index.IndexActivity;
import com.lantalio.shoppingguide.ui.index.editor.IndexEditorSayView;
import com.lantalio.shoppingguide.util.web.UrlUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class IndexEditorSayFragmentTest extends AppTestBase {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private View root;
    private WebView webView;
    private ShadowWebView shadow;
    private String pageUrl;

    @Before
    public void launch() {
        IndexActivity.isPushJump = false;
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        pageUrl = UrlUtil.buildUrl(activity, System.getProperty(ApiClient.BASE_URL_PROPERTY) + "page/editor-say");
    }

    private void openTab() {
        ((LinearLayout) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(4).performClick();
        // The editor fragment is at index 1 because only the home fragment was added before it.
        root = activity.getSupportFragmentManager().getFragments().get(1).getView();
        webView = root.findViewById(R.id.swipe_target);
        shadow = shadowOf(webView);
    }

    private void waitForPage() {
        // Compares against the shadow's last loaded URL, so the wait ends once the fragment has
        // called loadUrl with pageUrl, not when page content arrives.
        waitUntil("the editor page", () -> pageUrl.equals(shadow.getLastLoadedUrl()));
    }

    private void pull() {
        View layout = root.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: touch at y 10, drag to 60 and then 400,
        // release at 400. This is a 390-pixel downward pull at x 50, which the tests rely on to
        // start a refresh.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] step : steps) {
            // Every event uses the same t as both its down time and its event time.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 50, step[1], 0));
        }
    }

    @Test
    public void openingTabLoadsEditorPage() {
        openTab();
        assertEquals("小编说", ((TextView) root.findViewById(R.id.index_editor_tv_title)).getText().toString());
        waitForPage();
        assertTrue(webView.getSettings().getUserAgentString().contains("ShopGuideApp"));
    }

    @Test
    public void progressBarFollowsLoad() {
        openTab();
        ProgressBar bar = root.findViewById(R.id.progress_webview_editor_say);
        // Finishing first checks that a finished load hides the bar, before a new start shows it
        // again.
        shadow.getWebViewClient().onPageFinished(webView, pageUrl);
        assertEquals(View.GONE, bar.getVisibility());
        shadow.getWebViewClient().onPageStarted(webView, pageUrl, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar's progress should match the value the chrome client reports, here 40.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, bar.getProgress());
        shadow.getWebViewClient().onPageFinished(webView, pageUrl);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsThenReloads() throws Exception {
        serverDown();
        openTab();
        View error = root.findViewById(R.id.linear_error_reload);
        waitUntil("the error layer", () -> error.getVisibility() == View.VISIBLE);
        serverUp();
        // The page has never loaded, so the first pull loads pageUrl rather than reloading.
        pull();
        waitForPage();
        // Once the page is loaded, a second pull should call reload, which the shadow counts once.
        pull();
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void serverDownShowsErrorThenReloadLoads() throws Exception {
        serverDown();
        openTab();
        View error = root.findViewById(R.id.linear_error_reload);
        waitUntil("the error layer", () -> error.getVisibility() == View.VISIBLE);
        serverUp();
        root.findViewById(R.id.btn_error_reload).performClick();
        waitForPage();
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void refusedConfigShowsErrorAndStopsTheSpinner() {
        // Refuses only the "home/index-init" request; without it the tab shows its error layer,
        // and a pull must not leave the spinner running.
        server.refuse("home/index-init");
        try {
            openTab();
            View error = root.findViewById(R.id.linear_error_reload);
            waitUntil("the error layer", () -> error.getVisibility() == View.VISIBLE);
            pull();
            SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);
            waitUntil("the error layer after a pull", () -> error.getVisibility() == View.VISIBLE && !swipe.isRefreshing());
        } finally {
            // Passing null in finally ends the refusal even when an assertion fails, so it cannot
            // reach later tests.
            server.refuse(null);
        }
    }

    @Test
    public void closingLetsGoOfTheWebView() {
        openTab();
        IndexEditorSayView editor = (IndexEditorSayView) activity.getSupportFragmentManager().getFragments().get(1);
        // Tearing down the activity through destroy should make the fragment drop its WebView
        // reference.
        controller.pause().stop().destroy();
        assertNull(editor.getWebView());
    }

    @Test
    public void linksOpenDialerViewerOrStay() {
        openTab();
        WebViewClient client = shadow.getWebViewClient();
        // A tel: link is handled by starting a dial intent instead of being loaded in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // A non-web scheme goes out as a view intent for another app to handle.
        assertTrue(client.shouldOverrideUrlLoading(webView, "taobao://item?id=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // The client also claims the page's own URL, yet starts no activity for it, so the page
        // stays in this WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, pageUrl));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
