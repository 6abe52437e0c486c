/*
 * Declares what IndexTodayNewsFragment exposes to TodayNewsPresenter, which the fragment
 * constructs with itself as this view. It covers the view pager, custom tab strip, title logo and
 * hot-search text, error-reload panel, floating ad widgets, category pop grid and cut line.
 * getHostActivity and getFragment return the host activity and the fragment itself.
 */
package com.lantalio.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.widget.DragFloatView;
import com.lantalio.shoppingguide.ui.widget.HackyViewPager;
import com.lantalio.shoppingguide.ui.widget.MyGridView;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {


    HackyViewPager getViewPager();
    LinearLayout getLinearIndexTitleLogo();

    CustomTabLayout getCustomTab();

    LinearLayout getLinearErrorReload();

    DragFloatView getDragFloatView();

    TextView getTvTitleHotSearchDesc();

    ImageView getImageTitleLogo();

    Activity getHostActivity();

    BaseFragment getFragment();

    MyGridView getGridPop();

    LinearLayout getLinearFloatClose();

    ImageView getImageFloatContent();

    View getViewCutLineIndicator();

}
