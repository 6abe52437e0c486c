package com.lantalio.shoppingguide.presenter.fragment;

import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.lantalio.shoppingguide.presenter.fragment.contract.ISearchFragmentPresenter;
import com.lantalio.shoppingguide.ui.fragment.view.SearchFragmentView;

public class SearchFragmentPresenter implements ISearchFragmentPresenter {
    private final SearchFragmentView view;

    public SearchFragmentPresenter(SearchFragmentView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void doSearch(Goods_Search_Hot_New searchWord) {
    }
}
