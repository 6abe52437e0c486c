/*
 * The contract a goods-list presenter uses to reach its screen. It exposes the host activity, the
 * round being shown, the list and refresh widgets, the floating counter and back-to-top views, and
 * the loading, error and empty views.
 */
package com.lantalio.shoppingguide.ui.activity.mrbj;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lantalio.shoppingguide.model.RushBuyRoundBean;
import com.lantalio.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface GoodsListView {

    public Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    /**
     * The round whose goods the list shows.
     */
    RushBuyRoundBean getRoundBean();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBase();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatToTopLayout();


    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
