package com.lantalio.shoppingguide.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lantalio.shoppingguide.model.GoodsListBean;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lantalio.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fills a goods recycler from goods/list, the part every goods list shares: the first page on
 * load(), the next page when the user scrolls to the end, the loading, refresh, error and empty
 * layers, and while scrolling the float counter (current/total) and its to-top button. A request
 * still running when the list leaves the window (its page is closed) is dropped.
 */
public class GoodsListLoader extends RecyclerView.OnScrollListener implements View.OnClickListener,
        View.OnAttachStateChangeListener {

    public interface Listener {
        /**
         * A page arrived; page 1 has replaced the list.
         */
        void onLoaded(int page, int total);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    private final GoodsListAdapter adapter;
    private final Map<String, Object> filters = new HashMap<>();
    private final Listener listener;
    private View loadingLayout;
    private SwipeToLoadLayout swipeLayout;
    private View errorLayout;
    private View emptyLayout;
    private RelativeLayout floatBtn;
    private LinearLayout floatNumLayout;
    private TextView currentText;
    private TextView totalText;
    private LinearLayout toTopLayout;
    private int page;
    private int total;
    private boolean loading;
    private Subscription subscription;

    /**
     * listener may be null.
     */
    public GoodsListLoader(Context context, RecyclerView recyclerView, Listener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        adapter = new GoodsListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(this);
        recyclerView.addOnAttachStateChangeListener(this);
    }

    /**
     * Sets a goods/list filter (cid, round, gather, keyword, featured, sort); load() applies it.
     */
    public void putFilter(String key, String value) {
        filters.put(key, ApiParamsBuilder.encode(value));
    }

    /**
     * The list's layers: the loading layer and the empty layer may be null; the error layer shows
     * when the first page fails, and its reload button loads again.
     */
    public void setStateViews(View loadingLayout, SwipeToLoadLayout swipeLayout, View errorLayout,
                              View reloadButton, View emptyLayout) {
        this.loadingLayout = loadingLayout;
        this.swipeLayout = swipeLayout;
        this.errorLayout = errorLayout;
        this.emptyLayout = emptyLayout;
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(true);
            }
        });
    }

    public void setFloatViews(RelativeLayout floatBtn, LinearLayout floatNumLayout, TextView currentText,
                              TextView totalText, LinearLayout toTopLayout) {
        this.floatBtn = floatBtn;
        this.floatNumLayout = floatNumLayout;
        this.currentText = currentText;
        this.totalText = totalText;
        this.toTopLayout = toTopLayout;
    }

    /**
     * Loads the first page again, with the loading layer or (pull-to-refresh) without it.
     */
    public void load(boolean showLoading) {
        errorLayout.setVisibility(View.GONE);
        if (showLoading && loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        request(1);
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    private void request(final int page) {
        loading = true;
        Map<String, Object> params = ApiParamsBuilder.build("goods/list", context);
        params.putAll(filters);
        params.put("page", page);
        subscription = ApiClient.create("https://mapi.shopguide.example/")
                .getGoodsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<GoodsListBean>>() {
                    @Override
                    public void call(ResponseData<GoodsListBean> response) {
                        if (response.getStatus() != 0) {
                            onFailed(page, response.getMsg());
                        } else {
                            finish();
                            GoodsListLoader.this.page = page;
                            total = response.getData().getTotal();
                            if (page == 1) {
                                adapter.setData(response.getData().getList());
                            } else {
                                adapter.addData(response.getData().getList());
                            }
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                            }
                            if (listener != null) {
                                listener.onLoaded(page, total);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailed(page, throwable.toString());
                    }
                });
    }

    private void onFailed(int page, String reason) {
        LogUtil.log("GoodsListLoader_request--HTTP_ERROR-->" + reason);
        finish();
        if (page == 1) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void finish() {
        loading = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        if (!loading && page > 0 && last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
            request(page + 1);
        }
        showPosition(manager.findFirstVisibleItemPosition() + 1);
    }

    /**
     * Shows the float counter (last shown number / total); the float button shows once the
     * first visible item, counted from 1, is past the first.
     */
    public void showPosition(int position) {
        if (floatBtn != null) {
            // pages can share one float button: the page that shows its position owns it
            toTopLayout.setOnClickListener(this);
            floatBtn.setVisibility(position > 1 ? View.VISIBLE : View.GONE);
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            currentText.setText(String.valueOf(last + 1));
            totalText.setText(String.valueOf(total));
        }
    }

    /**
     * The to-top button: back to the first item.
     */
    @Override
    public void onClick(View v) {
        recyclerView.scrollToPosition(0);
        floatBtn.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (floatNumLayout != null) {
            boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
            floatNumLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
            toTopLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
        }
    }
}
