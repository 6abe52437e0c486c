package com.lantalio.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * Holder of the data types a VerticalTabAdapter hands out.
 */
public class VerticalTab {

    /** What one tab shows. */
    public static class VerticalTabBadge {
        private final String title;

        public VerticalTabBadge(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A group of tabs; a type only. */
    public static class VerticalTabGroup {
    }
}
