/*
 * Declares the widget accessors of a goods list screen. These cover the swipe-to-load container,
 * the recycler view with its grid layout manager, the floating button with its current and total
 * counters and back-to-top panel, the loading and error-reload panels, a cut line, the host
 * activity and a category id.
 */
package com.lantalio.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lantalio.shoppingguide.ui.widget.GoodsListOrderByView;
import com.lantalio.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexGoodsListView {

    Activity getAttachActivity();

    RelativeLayout getRelativeFloatBtn();

    SwipeToLoadLayout getSwipeToLoadLayout();

    GoodsListOrderByView getGoodsListOrderByView();

    LinearLayout getLinearErrorReload();

    TextView getTvNumTotal();

    BetterRecyclerView getRecyclerView();

    Button getBtnErrorReload();

    TextView getTvNumCurrent();

    LinearLayout getLinearFloatBtnNum();

    String getCategoryId();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getLinearLoading();

    View getViewCutLine();

    GridLayoutManager getGridLayoutManager();
}
