package com.lantalio.shoppingguide.util;

public class StatPageUtil {

    /**
     * The statistics name of a page: its base name and, when there is one, its item.
     */
    public static String getPageName(String page, String item) {
        return item == null || item.length() == 0 ? page : page + "_" + item;
    }
}
