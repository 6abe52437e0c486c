/*
 * Shows a list of GoodsBean in RecyclerView rows of item_goods. setData replaces the held items
 * and addData appends to them, and each redraws the whole list.
 */
package com.lantalio.shoppingguide.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1140234.R;
import com.lantalio.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a list: title, price after coupon, price before it and the coupon.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsHolder> {
    private final LayoutInflater inflater;
    /**
     * The adapter's own list: callers' items are copied in, so later changes to their lists do not
     * show until setData or addData.
     */
    private final List<GoodsBean> goodsList = new ArrayList<>();

    public GoodsListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<GoodsBean> list) {
        // Cleared first, then filled through addData, so one full refresh covers both steps.
        goodsList.clear();
        addData(list);
    }

    public void addData(List<GoodsBean> list) {
        goodsList.addAll(list);
        // A full refresh rather than a ranged insert, so every visible row is bound again.
        notifyDataSetChanged();
    }

    public GoodsBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(inflater.inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        GoodsBean goods = goodsList.get(position);
        holder.tvTitle.setText(goods.getTitle());
        // Prices are shown as given after the ¥ sign; a price of 9.9 reads ¥9.9.
        holder.tvPrice.setText("¥" + goods.getPrice());
        holder.tvOrgPrice.setText("¥" + goods.getOrg_price());
        // A coupon of 5 reads 券5元.
        holder.tvCoupon.setText("券" + goods.getCoupon() + "元");
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Looks up the four text views once per row view, so binding does not search again.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvOrgPrice;
        final TextView tvCoupon;

        GoodsHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_goods_title);
            tvPrice = itemView.findViewById(R.id.tv_goods_price);
            tvOrgPrice = itemView.findViewById(R.id.tv_goods_org_price);
            tvCoupon = itemView.findViewById(R.id.tv_goods_coupon);
        }
    }
}
