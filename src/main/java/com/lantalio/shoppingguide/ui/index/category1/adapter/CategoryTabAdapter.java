/*
 * Serves the level-1 categories to a vertical tab layout as one flat group. Every position maps to
 * group 0, and that group's size is the whole list.
 */
package com.lantalio.shoppingguide.ui.index.category1.adapter;

import android.support.v4.app.FragmentActivity;

import com.lantalio.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTab;
import com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabAdapter;

import java.util.List;

/**
 * The level-1 category tabs: one group holding every tab.
 */
public class CategoryTabAdapter implements VerticalTabAdapter {
    private final List<CategoryLevel1> list;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VerticalTab.VerticalTabBadge getTabItem(int position) {
        // A new badge is built on each call, carrying only the category's title.
        return new VerticalTab.VerticalTabBadge(list.get(position).getTitle());
    }

    @Override
    public VerticalTab.VerticalTabGroup getTabGroup(int position) {
        return null;
    }

    @Override
    public int getSubItemCount(int groupIndex) {
        // groupIndex is ignored: with a single group, its count is the whole list.
        return getCount();
    }

    @Override
    public int getGroupPosition(int position) {
        return 0;
    }
}
