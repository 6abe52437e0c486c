/*
 * Pages a pager through level-1 categories, making a CategoryLevel2Fragment from a category's item
 * list whenever a page is asked for.
 */
package com.lantalio.shoppingguide.ui.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lantalio.shoppingguide.ui.index.category1.CategoryLevel2Fragment;
import com.lantalio.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per level-1 category.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * Its own list: the constructor and setData copy items in, so later changes to the caller's
     * list do not reach the pages.
     */
    private final List<CategoryLevel2Base> list = new ArrayList<>();

    public CategoryLevel2FgAdapter(FragmentManager manager, ArrayList<CategoryLevel2Base> list) {
        super(manager);
        this.list.addAll(list);
    }

    public void setData(List<CategoryLevel2Base> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment, with the items serialized into its arguments.
        return CategoryLevel2Fragment.newInstance(list.get(position).getCategoryLevel2());
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
