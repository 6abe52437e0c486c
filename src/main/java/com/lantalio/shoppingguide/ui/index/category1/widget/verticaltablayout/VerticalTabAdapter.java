/*
 * Supplies a vertical tab layout with its tab count, each tab's badge and group, and per-group
 * sub-item counts.
 */
package com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout;

public interface VerticalTabAdapter {
    int getCount();
    VerticalTab.VerticalTabBadge getTabItem(int position);
    VerticalTab.VerticalTabGroup getTabGroup(int position);
    int getSubItemCount(int groupIndex);
    int getGroupPosition(int position);
}
