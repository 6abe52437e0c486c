package com.lantalio.shoppingguide.ui.index.ddq.presenter;

/**
 * Loads the Ddq tab's rounds into its indicator and pager.
 */
public interface IndexDdqPresenter {

    void loadData();
}
