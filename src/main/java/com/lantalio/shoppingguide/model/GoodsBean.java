/*
 * One goods item of a goods/list page as Gson fills it: id, title, price, org_price and an integer
 * coupon.
 */
package com.lantalio.shoppingguide.model;

public class GoodsBean {
    private String id;
    private String title;
    private double price;
    private double org_price;
    private int coupon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getOrg_price() {
        return org_price;
    }

    public int getCoupon() {
        return coupon;
    }
}
