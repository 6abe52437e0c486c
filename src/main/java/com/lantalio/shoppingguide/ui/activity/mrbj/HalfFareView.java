/*
 * The contract HalfFarePresenterImpl uses to reach the half-price screen's activity, tab strip,
 * pager, loading view and tab background. HalfFareNewActivity implements it.
 */
package com.lantalio.shoppingguide.ui.activity.mrbj;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantalio.shoppingguide.ui.activity.base.BaseActivity;
import com.lantalio.shoppingguide.ui.widget.HackyViewPager;
import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareView {
    public BaseActivity getBaseActivity();

    public CustomTabLayout getTabLayout();

    public HackyViewPager getViewPager();

    public LinearLayout getLoadingLayout();

    public RelativeLayout getTabBackLayout();

}
