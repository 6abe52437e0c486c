package com.lantalio.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView with JavaScript and DOM storage switched on. It shows effects over other views, so
 * touches pass through it to the views below.
 */
public class XWebView extends WebView {

    public XWebView(Context context) {
        super(context);
        initSettings();
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
