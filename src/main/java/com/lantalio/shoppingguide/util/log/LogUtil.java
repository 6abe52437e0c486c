/*
 * Writes messages to the Android log under one shared tag: log and d at debug level, e at error
 * level, print at info level.
 */
package com.lantalio.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's one log helper.
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }
}
