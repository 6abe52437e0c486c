/*
 * Groups one level-1 category's id and name with its ordered item list. CategoryLevel2FgAdapter
 * turns each such object into a CategoryLevel2Fragment page built from that list.
 */
package com.lantalio.shoppingguide.ui.index.category1.bean;

import com.lantalio.shoppingguide.ui.index.category.bean.CategoryLevel2;

import java.util.List;

/**
 * The page of one level-1 category: its items in order.
 */
public class CategoryLevel2Base {
    private int c_id;
    private String c_name;
    private List<CategoryLevel2> categoryLevel2;

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public List<CategoryLevel2> getCategoryLevel2() {
        return categoryLevel2;
    }

    public void setCategoryLevel2(List<CategoryLevel2> categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }
}
