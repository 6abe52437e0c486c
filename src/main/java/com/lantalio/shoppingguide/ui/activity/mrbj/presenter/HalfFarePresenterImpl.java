package com.lantalio.shoppingguide.ui.activity.mrbj.presenter;

import com.lantalio.shoppingguide.ui.activity.mrbj.HalfFareView;

public class HalfFarePresenterImpl implements HalfFarePresenter {
    private final HalfFareView view;

    public HalfFarePresenterImpl(HalfFareView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
