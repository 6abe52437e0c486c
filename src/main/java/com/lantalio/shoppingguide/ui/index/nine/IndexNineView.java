/*
 * Exposes the Nine tab's navigation recycler, tab layout, pager, swipe layout, loading and error
 * layers and reload button, plus the host activity and fragment; IndexNinePresenterImpl fills the
 * recycler and the pager from two requests and switches the layers.
 */
package com.lantalio.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The Nine tab as IndexNinePresenterImpl sees it.
 */
public interface IndexNineView {

    RecyclerView getNavigationRecycler();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    ViewPager getViewPager();

    Activity getHostActivity();

    BaseFragment asBaseFragment();

    SwipeToLoadLayout getSwipeLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    Button getReloadButton();
}
