package com.lantalio.shoppingguide.ui.index.home.presenter;

/**
 * Loads a home category page's goods.
 */
public interface IndexCategoryPresenter {

    void refreshFrom(int position);

    void initList();

    void loadList();

    void requestList(int type);
}
