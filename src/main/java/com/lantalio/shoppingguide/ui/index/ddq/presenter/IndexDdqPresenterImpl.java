package com.lantalio.shoppingguide.ui.index.ddq.presenter;

import com.lantalio.shoppingguide.ui.index.ddq.IndexDdqPageView;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqPageView view;

    public IndexDdqPresenterImpl(IndexDdqPageView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
