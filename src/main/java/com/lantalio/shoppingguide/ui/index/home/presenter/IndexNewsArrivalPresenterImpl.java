/*
 * Wraps a GoodsListLoader filtered to featured goods and passes the loader's onLoaded callback on
 * to view.onLoadFinished, without the page and total. initList must run before loadList;
 * refreshFrom does nothing until then.
 */
package com.lantalio.shoppingguide.ui.index.home.presenter;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.presenter.GoodsListLoader;
import com.lantalio.shoppingguide.ui.index.home.IndexListRefreshView;

/**
 * Home's 精选 list: the featured goods.
 */
public class IndexNewsArrivalPresenterImpl implements IndexNewsArrivalPresenter {
    private final IndexListRefreshView view;
    private GoodsListLoader loader;

    public IndexNewsArrivalPresenterImpl(IndexListRefreshView view) {
        this.view = view;
    }

    @Override
    public void refreshFrom(int position) {
        if (loader != null) {
            loader.showPosition(position);
        }
    }

    @Override
    public void initList() {
        loader = new GoodsListLoader(view.getAttachActivity(), view.getRefreshRecyclerView(), new GoodsListLoader.Listener() {
            @Override
            public void onLoaded(int page, int total) {
                view.onLoadFinished();
            }
        });
        loader.putFilter("featured", "1");
        // No loading layer is passed here, and the reload button is looked up inside the error
        // layer itself.
        loader.setStateViews(null, view.getSwipeToLoadLayout(), view.getLinearReload(),
                view.getLinearReload().findViewById(R.id.btn_error_reload), null);
        loader.setFloatViews(view.getRelativeFloatLayout(), view.getLinearFloatNum(), view.getTvFloatCurrent(),
                view.getTvFloatTotal(), view.getLinearToTop());
    }

    @Override
    public void loadList() {
        // Always passes false, the same value the category presenter uses for a pull-to-refresh.
        loader.load(false);
    }
}
