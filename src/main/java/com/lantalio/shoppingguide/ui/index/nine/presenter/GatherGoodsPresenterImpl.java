package com.lantalio.shoppingguide.ui.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lantalio.shoppingguide.presenter.GoodsListLoader;
import com.lantalio.shoppingguide.ui.index.nine.GatherGoodsView;
import com.lantalio.shoppingguide.util.JumpUtil;

/**
 * The goods that the launch intent names (category, gather or keyword); 70002 loads with the
 * loading layer, 70001 is pull-to-refresh.
 */
public class GatherGoodsPresenterImpl implements GatherGoodsPresenter {
    private final GatherGoodsView view;
    private GoodsListLoader loader;

    public GatherGoodsPresenterImpl(GatherGoodsView view) {
        this.view = view;
    }

    @Override
    public void requestData(int type) {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (type == 70002) {
            view.getLoadingMessage().setText("正在加载商品...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        loader.load();
    }

    @Override
    public void initData() {
        view.getGoodsRecycler().setLayoutManager(new LinearLayoutManager(view.asActivity()));
        loader = new GoodsListLoader(view.asActivity(), view.getGoodsRecycler(), new GoodsListLoader.Listener() {
            @Override
            public void onLoaded(int page, int total) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
            }

            @Override
            public void onError(int page, Throwable throwable) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                if (page == 1) {
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                }
            }
        });
        putFilter("cid", JumpUtil.INTENT_CID);
        putFilter("gather", JumpUtil.INTENT_GATHER);
        putFilter("keyword", JumpUtil.INTENT_KEYWORD);
        loader.setFloatViews(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnNumCurrent(),
                view.getFloatBtnNumTotal(), view.getFloatBtnToTop());
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(70002);
            }
        });
    }

    /**
     * Filters the list by the launch intent's extra, when it has one.
     */
    private void putFilter(String key, String extra) {
        String value = view.getLaunchIntent().getStringExtra(extra);
        if (value != null) {
            loader.putFilter(key, value);
        }
    }
}
