/*
 * Feeds a ViewPager a fixed list of fragments, reading each page's tab title from a parallel list
 * at the same index.
 */
package com.lantalio.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of a tabbed pager with their tab titles.
 */
public class TitledPagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;
    /**
     * Must hold at least as many entries as fragments, since getCount follows fragments only. Both
     * lists are kept as given, not copied.
     */
    private final List<String> titles;

    public TitledPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments, List<String> titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
