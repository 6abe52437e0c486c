/*
 * Gives the recycler a vertical LinearLayoutManager and a GoodsListLoader, then copies up to three
 * string extras of the launch intent, under keys named by JumpUtil constants, into the loader as
 * the cid, gather and keyword filters. initData must run before requestData, which uses the loader
 * directly. Type 70002 sets the loading message and loads with true; any other type loads with
 * false.
 */
package com.lantalio.shoppingguide.ui.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;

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
        // The loading message is set only for the full load; a pull-to-refresh leaves it
        // unchanged.
        if (type == 70002) {
            view.getLoadingMessage().setText("正在加载商品...");
        }
        loader.load(type == 70002);
    }

    @Override
    public void initData() {
        view.getGoodsRecycler().setLayoutManager(new LinearLayoutManager(view.asActivity()));
        loader = new GoodsListLoader(view.asActivity(), view.getGoodsRecycler(), null);
        putFilter("cid", JumpUtil.INTENT_CID);
        putFilter("gather", JumpUtil.INTENT_GATHER);
        putFilter("keyword", JumpUtil.INTENT_KEYWORD);
        loader.setStateViews(view.getLoadingLayout(), view.getSwipeLayout(), view.getErrorReloadLayout(),
                view.getReloadButton(), null);
        loader.setFloatViews(view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatBtnNumCurrent(),
                view.getFloatBtnNumTotal(), view.getFloatBtnToTop());
    }

    /**
     * Filters the list by the launch intent's extra, when it has one.
     */
    private void putFilter(String key, String extra) {
        // An absent extra adds no filter for that key.
        String value = view.getLaunchIntent().getStringExtra(extra);
        if (value != null) {
            loader.putFilter(key, value);
        }
    }
}
