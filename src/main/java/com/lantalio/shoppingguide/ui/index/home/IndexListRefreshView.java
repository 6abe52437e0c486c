/*
 * Declares accessors for the widgets of a pull-to-refresh grid list: the recycler view and grid
 * layout manager, the swipe-to-load container, the floating counter and back-to-top panels, the
 * reload panel and a cut line. Apart from these getters, onLoadFinished is the only method, and it
 * returns nothing.
 */
package com.lantalio.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface IndexListRefreshView {

    RelativeLayout getRelativeFloatLayout();

    TextView getTvFloatTotal();

    LinearLayout getLinearToTop();

    RecyclerView getRefreshRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    View getCutLineView();

    LinearLayout getLinearReload();

    GridLayoutManager getLayoutManager();

    TextView getTvFloatCurrent();

    LinearLayout getLinearFloatNum();
    Activity getAttachActivity();

    void onLoadFinished();
}
