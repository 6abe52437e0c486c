package com.lantalio.shoppingguide.ui.index.home.presenter;

import com.lantalio.shoppingguide.ui.index.home.IndexGoodsListView;

public class IndexCategoryPresenterImpl implements IndexCategoryPresenter {
    private final IndexGoodsListView view;

    public IndexCategoryPresenterImpl(IndexGoodsListView view) {
        this.view = view;
    }

    @Override
    public void refreshFrom(int position) {
    }

    @Override
    public void initList() {
    }

    @Override
    public void loadList() {
    }

    @Override
    public void requestList(int type) {
    }
}
