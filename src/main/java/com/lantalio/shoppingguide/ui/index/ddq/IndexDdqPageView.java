/*
 * Exposes the Ddq tab's loading and error layers, reload button, host activity and fragment, and
 * the indicator and pager that IndexDdqPresenterImpl fills with rounds; the presenter reads its
 * views only through these getters and keeps none of its own.
 */
package com.lantalio.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantalio.shoppingguide.ui.fragment.base.BaseFragment;
import com.lantalio.shoppingguide.ui.widget.HackyViewPager;
import com.lantalio.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * The Ddq tab as IndexDdqPresenterImpl sees it.
 */
public interface IndexDdqPageView {

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Activity getHostActivity();

    BaseFragment getFragment();

    RelativeLayout getTabBackLayout();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    Button getReloadButton();
}
