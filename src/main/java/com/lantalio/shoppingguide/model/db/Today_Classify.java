package com.lantalio.shoppingguide.model.db;

/**
 * A goods category shown as a tab.
 */
public class Today_Classify {
    private int cid;
    private String name;

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
