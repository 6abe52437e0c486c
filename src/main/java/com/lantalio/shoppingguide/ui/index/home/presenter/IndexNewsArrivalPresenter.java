package com.lantalio.shoppingguide.ui.index.home.presenter;

/**
 * Loads home's 精选 list.
 */
public interface IndexNewsArrivalPresenter {

    void refreshFrom(int position);

    void initList();

    void loadList();
}
