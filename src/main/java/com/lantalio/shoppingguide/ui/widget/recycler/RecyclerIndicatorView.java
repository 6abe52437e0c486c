package com.lantalio.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;

import com.lantalio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Row of the rounds of a page (one per pager page, the current one selected); a CustomTabLayout.
 */
public class RecyclerIndicatorView extends CustomTabLayout {

    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
