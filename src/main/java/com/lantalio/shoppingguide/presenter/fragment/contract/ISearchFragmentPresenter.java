/*
 * The calls a search page makes on its presenter: resume, view and data setup, and running one
 * search.
 */
package com.lantalio.shoppingguide.presenter.fragment.contract;

import com.lantalio.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * Drives the search page.
 */
public interface ISearchFragmentPresenter {

    void onResume();

    void initView();

    void initData();

    void doSearch(Goods_Search_Hot_New searchWord);
}
