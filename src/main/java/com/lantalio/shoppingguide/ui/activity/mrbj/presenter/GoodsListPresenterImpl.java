package com.lantalio.shoppingguide.ui.activity.mrbj.presenter;

import android.view.View;

import com.lantalio.shoppingguide.presenter.GoodsListLoader;
import com.lantalio.shoppingguide.ui.activity.mrbj.GoodsListView;
import com.lantalio.shoppingguide.ui.widget.recycler.BetterRecyclerView;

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
        if (loader != null) {
            loader.showPosition(position);
        }
    }

    @Override
    public void initAdapter() {
        final BetterRecyclerView recycler = view.getRecyclerGoodsList();
        loader = new GoodsListLoader(view.getHostActivity(), recycler, new GoodsListLoader.Listener() {
            @Override
            public void onLoaded(int page, int total) {
                // a page paged out of the pager while loading has lost (or remade) its views
                if (view.getRecyclerGoodsList() != recycler) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                view.getEmptyBase().setVisibility(total == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int page, Throwable throwable) {
                if (view.getRecyclerGoodsList() != recycler) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                if (page == 1) {
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                }
            }
        });
        loader.putFilter("round", view.getRoundBean().getRound());
        loader.setFloatViews(view.getFloatBtn(), view.getFloatNumLayout(), view.getCurrentNumText(),
                view.getTotalNumText(), view.getFloatToTopLayout());
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGoods(70004);
            }
        });
    }

    @Override
    public void loadGoods(int type) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (type == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        loader.load();
    }
}
