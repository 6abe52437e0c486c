package com.lantalio.shoppingguide.ui.index.home.presenter;

import android.view.View;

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
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.onLoadFinished();
            }

            @Override
            public void onError(int page, Throwable throwable) {
                view.getSwipeToLoadLayout().setRefreshing(false);
                if (page == 1) {
                    view.getLinearReload().setVisibility(View.VISIBLE);
                }
            }
        });
        loader.putFilter("featured", "1");
        loader.setFloatViews(view.getRelativeFloatLayout(), view.getLinearFloatNum(), view.getTvFloatCurrent(),
                view.getTvFloatTotal(), view.getLinearToTop());
        view.getLinearReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList();
            }
        });
    }

    @Override
    public void loadList() {
        view.getLinearReload().setVisibility(View.GONE);
        loader.load();
    }
}
