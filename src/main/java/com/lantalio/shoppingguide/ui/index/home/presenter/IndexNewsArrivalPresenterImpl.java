package com.lantalio.shoppingguide.ui.index.home.presenter;

import com.lantalio.shoppingguide.ui.index.home.IndexListRefreshView;

public class IndexNewsArrivalPresenterImpl implements IndexNewsArrivalPresenter {
    private final IndexListRefreshView view;

    public IndexNewsArrivalPresenterImpl(IndexListRefreshView view) {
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
}
