/*
 * Exposes the list page's activity, launch intent, recycler, swipe layout, float buttons, loading
 * and error layers and reload button; GatherGoodsPresenterImpl reads the intent's extras to build
 * its filters and hands the views to a GoodsListLoader.
 */
package com.lantalio.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The goods list page as GatherGoodsPresenterImpl sees it.
 */
public interface GatherGoodsView {

    LinearLayout getFloatBtnToTop();

    Activity asActivity();

    Intent getLaunchIntent();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getGoodsRecycler();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();

    Button getReloadButton();
}
