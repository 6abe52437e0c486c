package com.lantalio.shoppingguide.ui.activity.mrbj.presenter;

/**
 * Loads the goods of one sale round into its list.
 */
public interface GoodsListPresenter {

    void setCurrentPosition(int position);

    void initAdapter();

    void loadGoods(int type);
}
