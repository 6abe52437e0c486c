/*
 * Wraps a GoodsListLoader filtered by the view's category id and sorted by the order view's
 * current order. initList must run before loadList or requestList, which use the loader without a
 * null check; only refreshFrom tolerates a missing loader. A change in the order view stores the
 * new sort and then reloads with the loading layer.
 */
package com.lantalio.shoppingguide.ui.index.home.presenter;

import com.lantalio.shoppingguide.presenter.GoodsListLoader;
import com.lantalio.shoppingguide.ui.index.home.IndexGoodsListView;
import com.lantalio.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * A category's goods in the order its order view picks; 70002 loads with the loading layer,
 * 70001 is pull-to-refresh.
 */
public class IndexCategoryPresenterImpl implements IndexCategoryPresenter {
    private final IndexGoodsListView view;
    private GoodsListLoader loader;

    public IndexCategoryPresenterImpl(IndexGoodsListView view) {
        this.view = view;
    }

    @Override
    public void refreshFrom(int position) {
        // Ignored until initList has created the loader.
        if (loader != null) {
            loader.showPosition(position);
        }
    }

    @Override
    public void initList() {
        loader = new GoodsListLoader(view.getAttachActivity(), view.getRecyclerView(), null);
        loader.putFilter("cid", view.getCategoryId());
        loader.setStateViews(view.getLinearLoading(), view.getSwipeToLoadLayout(), view.getLinearErrorReload(),
                view.getBtnErrorReload(), null);
        loader.setFloatViews(view.getRelativeFloatBtn(), view.getLinearFloatBtnNum(), view.getTvNumCurrent(),
                view.getTvNumTotal(), view.getLinearFloatBtnToTop());
        view.getGoodsListOrderByView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String order) {
                // The sort filter is updated before the request so that the reload uses the new
                // order.
                loadList();
                requestList(70002);
            }
        });
    }

    /**
     * Takes the order that the order view shows for the next request.
     */
    @Override
    public void loadList() {
        loader.putFilter("sort", view.getGoodsListOrderByView().getOrder());
    }

    @Override
    public void requestList(int type) {
        // Only 70002 passes true; 70001 and any other value pass false.
        loader.load(type == 70002);
    }
}
