package com.lantalio.shoppingguide.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantalio.shoppingguide.model.GoodsListBean;
import com.lantalio.shoppingguide.model.response.ResponseData;
import com.lantalio.shoppingguide.net.ApiClient;
import com.lantalio.shoppingguide.net.ApiParamsBuilder;
import com.lantalio.shoppingguide.ui.adapter.GoodsListAdapter;
import com.lantalio.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fills a goods recycler from goods/list, the part every goods list shares: the first page on
 * load(), the next page when the user scrolls to the end, and while scrolling the float counter
 * (current/total) and its to-top button.
 */
public class GoodsListLoader extends RecyclerView.OnScrollListener implements View.OnClickListener {

    public interface Listener {
        /**
         * A page arrived; page 1 has replaced the list.
         */
        void onLoaded(int page, int total);

        void onError(int page, Throwable throwable);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    private final GoodsListAdapter adapter;
    private final Map<String, Object> filters = new HashMap<>();
    private final Listener listener;
    private RelativeLayout floatBtn;
    private LinearLayout floatNumLayout;
    private TextView currentText;
    private TextView totalText;
    private LinearLayout toTopLayout;
    private int page;
    private int total;
    private boolean loading;

    public GoodsListLoader(Context context, RecyclerView recyclerView, Listener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
        adapter = new GoodsListAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(this);
    }

    /**
     * Sets a goods/list filter (cid, round, gather, keyword, featured, sort); load() applies it.
     */
    public void putFilter(String key, String value) {
        filters.put(key, ApiParamsBuilder.encode(value));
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
     * Loads the first page again.
     */
    public void load() {
        request(1);
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    public int getTotal() {
        return total;
    }

    private void request(final int page) {
        loading = true;
        Map<String, Object> params = new HashMap<>(filters);
        params.put("r", ApiParamsBuilder.encode("goods/list"));
        params.put("page", page);
        ApiClient.create("http://mapi.shopguide.example/")
                .getGoodsList(ApiParamsBuilder.build(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<GoodsListBean>>() {
                    @Override
                    public void call(ResponseData<GoodsListBean> response) {
                        loading = false;
                        if (response == null || response.getStatus() != 0) {
                            listener.onError(page, new IllegalStateException(response == null ? "no answer" : response.getMsg()));
                            return;
                        }
                        GoodsListLoader.this.page = page;
                        total = response.getData().getTotal();
                        if (page == 1) {
                            adapter.setData(response.getData().getList());
                        } else {
                            adapter.addData(response.getData().getList());
                        }
                        listener.onLoaded(page, total);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        LogUtil.log("GoodsListLoader_request--HTTP_ERROR-->" + throwable.toString());
                        listener.onError(page, throwable);
                    }
                });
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
