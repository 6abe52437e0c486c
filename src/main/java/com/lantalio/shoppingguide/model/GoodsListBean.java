package com.lantalio.shoppingguide.model;

import java.util.List;

/**
 * One page of goods and the count of all goods that match.
 */
public class GoodsListBean {
    private int total;
    private List<GoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<GoodsBean> getList() {
        return list;
    }
}
