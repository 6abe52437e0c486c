package com.lantalio.shoppingguide.ui.index.nine.presenter;

import com.lantalio.shoppingguide.ui.index.nine.GatherGoodsView;

public class GatherGoodsPresenterImpl implements GatherGoodsPresenter {
    private final GatherGoodsView view;

    public GatherGoodsPresenterImpl(GatherGoodsView view) {
        this.view = view;
    }

    @Override
    public void requestData(int type) {
    }

    @Override
    public void initData() {
    }
}
