package com.lantalio.shoppingguide.ui.activity.mrbj.presenter;

import com.lantalio.shoppingguide.ui.activity.mrbj.GoodsListView;

public class GoodsListPresenterImpl implements GoodsListPresenter {
    private final GoodsListView view;

    public GoodsListPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
    }

    @Override
    public void initAdapter() {
    }

    @Override
    public void loadGoods(int type) {
    }
}
