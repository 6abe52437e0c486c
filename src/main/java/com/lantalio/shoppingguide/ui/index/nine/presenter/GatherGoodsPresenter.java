package com.lantalio.shoppingguide.ui.index.nine.presenter;

/**
 * Loads the goods that the list page's launch intent names.
 */
public interface GatherGoodsPresenter {

    void requestData(int type);

    void initData();
}
