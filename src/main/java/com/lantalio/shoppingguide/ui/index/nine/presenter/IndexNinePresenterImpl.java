package com.lantalio.shoppingguide.ui.index.nine.presenter;

import com.lantalio.shoppingguide.ui.index.nine.IndexNineView;

public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void requestData(int type) {
    }

    @Override
    public void initData() {
    }
}
