/*
 * Builds a scrolling column of VerticalTabView rows, one per adapter item, inside a single
 * vertical LinearLayout that is the ScrollView's only child. setTabAdapter rebuilds the rows and
 * gives each a click handler that compares its fixed position with selectedPosition to choose
 * between the selected and reselected callbacks. setTabSelected keeps the checked states and
 * selectedPosition in step and scrolls the chosen row into view after layout. Tab height is read
 * only while rows are built, so setTabHeight must be called before setTabAdapter to take effect.
 */
package com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Vertical, scrollable column of tabs built from a VerticalTabAdapter.
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * Callbacks fire only from taps on a tab, never from setTabSelected or setTabAdapter.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItem tab, int position);

        void onTabReselected(VerticalTabItem tab, int position);
    }

    /**
     * Its children are the tabs in position order, and getTabAt casts each one to VerticalTabItem.
     */
    private final LinearLayout tabContainer;
    private int tabHeight;
    /**
     * -1 means no tab is selected: before any adapter is set, or when the adapter has no items,
     * because setTabSelected(0) then returns early.
     */
    private int selectedPosition = -1;
    private OnTabSelectedListener listener;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setFillViewport(true);
        // 45 dp rounded to whole pixels; at density 2.0 this is 45*2+0.5 = 90.5, cast to 90 px.
        tabHeight = (int) (45 * getResources().getDisplayMetrics().density + 0.5f);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Height in px of each tab added by the next setTabAdapter. */
    public void setTabHeight(int px) {
        tabHeight = px;
    }

    /** Replaces the tabs with one per adapter item and selects the first, without a callback. */
    public void setTabAdapter(VerticalTabAdapter adapter) {
        // The selection is reset together with the rows, so an old index cannot match a new tab in
        // the click check.
        tabContainer.removeAllViews();
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Captured per tab so each click handler keeps its own index.
            final int position = i;
            final VerticalTabView tab = new VerticalTabView(getContext());
            VerticalTab.VerticalTabBadge item = adapter.getTabItem(i);
            // A null item gives an empty title rather than an exception.
            tab.setTitle(item == null ? "" : item.getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected only reports a reselect and leaves
                    // the checked states as they are.
                    if (position == selectedPosition) {
                        if (listener != null) {
                            listener.onTabReselected(tab, position);
                        }
                    } else {
                        setTabSelected(position);
                        if (listener != null) {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Selects the first tab; with zero items the bounds check in setTabSelected makes this a
        // no-op and selectedPosition stays -1.
        setTabSelected(0);
    }

    /** Checks the tab at position, unchecks the others and scrolls it into view; no callback. */
    public void setTabSelected(int position) {
        // Out-of-range positions, including -1, are ignored and keep the current selection.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setChecked(i == position);
        }
        final View tab = getTabAt(position);
        // After layout, so the tab's position is known.
        post(new Runnable() {
            @Override
            public void run() {
                int top = tab.getTop();
                int bottom = tab.getBottom();
                // Scrolls only when the row is partly hidden: with a height of 400, scrollY 0 and
                // a row from 450 to 540, the bottom check gives 540 > 400 and scrolls to 540 - 400
                // = 140; a row that is fully visible causes no scroll.
                if (top < getScrollY()) {
                    smoothScrollTo(0, top);
                } else if (bottom > getScrollY() + getHeight()) {
                    smoothScrollTo(0, bottom - getHeight());
                }
            }
        });
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public VerticalTabItem getTabAt(int position) {
        // Returns null for a position outside the container's children.
        return (VerticalTabItem) tabContainer.getChildAt(position);
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }
}
