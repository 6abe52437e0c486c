package com.lantalio.shoppingguide.ui.index.nine.presenter;

/**
 * Loads the Nine tab: its navigation items, tabs and pages.
 */
public interface IndexNinePresenter {

    void requestData(int type);

    void initData();
}
