/*
 * The contract the presenter uses to reach the fragment's activity and widgets. The presenter
 * reads every view through these getters rather than keeping its own references.
 */
package com.lantalio.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorSayView {

    Activity getHostActivity();

    public SwipeToLoadLayout getSwipeLayout();

    public AdvancedWebView getWebView();

    public ProgressBar getProgressBar();

    public LinearLayout getErrorLayout();

    public Button getReloadButton();
}
