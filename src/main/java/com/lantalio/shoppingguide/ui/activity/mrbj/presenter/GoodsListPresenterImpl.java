/*
 * Binds one sale round's goods list to a GoodsListLoader. initAdapter builds the loader from the
 * view's list, state views and float views and filters it by the round; loadGoods and
 * setCurrentPosition then drive that loader. initAdapter must run before loadGoods.
 */
package com.lantalio.shoppingguide.ui.activity.mrbj.presenter;

import com.lantalio.shoppingguide.presenter.GoodsListLoader;
import com.lantalio.shoppingguide.ui.activity.mrbj.GoodsListView;

/**
 * One round's goods; 70004 loads with the loading layer, 70001 is pull-to-refresh. The float
 * views are the half-fare page's, null elsewhere (the loader then skips them).
 */
public class GoodsListPresenterImpl implements GoodsListPresenter {
    private final GoodsListView view;
    private GoodsListLoader loader;

    public GoodsListPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        // Before initAdapter there is no loader, so the position is ignored.
        if (loader != null) {
            loader.showPosition(position);
        }
    }

    @Override
    public void initAdapter() {
        // Each call makes a new loader and replaces the one held.
        loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerGoodsList(), null);
        loader.putFilter("round", view.getRoundBean().getRound());
        loader.setStateViews(view.getLoadingLayout(), view.getSwipeLayout(), view.getErrorReloadLayout(),
                view.getReloadButton(), view.getEmptyBase());
        loader.setFloatViews(view.getFloatBtn(), view.getFloatNumLayout(), view.getCurrentNumText(),
                view.getTotalNumText(), view.getFloatToTopLayout());
    }

    @Override
    public void loadGoods(int type) {
        // Any type other than 70004, pull-to-refresh included, passes false.
        loader.load(type == 70004);
    }
}
