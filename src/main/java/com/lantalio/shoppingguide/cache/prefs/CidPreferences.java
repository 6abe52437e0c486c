package com.lantalio.shoppingguide.cache.prefs;

import android.content.Context;

/**
 * Keeps the category id that a push jump asks home to show; "-1" when there is none.
 */
public class CidPreferences {
    private static final String NAME = "cid_prefs";
    private static final String KEY_CID = "cid";

    public static String getCid(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_CID, "-1");
    }

    public static void saveCid(Context context, String cid) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_CID, cid).apply();
    }
}
