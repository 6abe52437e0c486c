package com.lantalio.shoppingguide.ui.activity.mrbj.presenter;

/**
 * Loads the half-fare page's rounds into its tabs and pager.
 */
public interface HalfFarePresenter {

    void loadData();
}
