package com.lantalio.shoppingguide.ui.index.category.util;

public class CategoryUtil {

    /**
     * True for null, "" and blank text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
