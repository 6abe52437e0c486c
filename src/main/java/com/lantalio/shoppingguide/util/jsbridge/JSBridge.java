package com.lantalio.shoppingguide.util.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.lantalio.shoppingguide.util.log.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets web pages call the app: a page prompts "jsbridge://name/method?arg", and the public static
 * method(WebView, String) of the class registered under name runs with arg.
 */
public class JSBridge {
    public static final String SCHEME = "jsbridge";
    private static final Map<String, Class<?>> classes = new HashMap<>();

    public static void register(Activity activity, String name, Class<?> clazz) {
        classes.put(name, clazz);
    }

    /**
     * Returns the method's result, or null when nothing registered answers the call.
     */
    public static String callJava(WebView webView, String message) {
        Uri uri = Uri.parse(message);
        Class<?> clazz = classes.get(uri.getHost());
        if (clazz == null || uri.getPath() == null) {
            return null;
        }
        try {
            Method method = clazz.getMethod(uri.getPath().substring(1), WebView.class, String.class);
            Object result = method.invoke(null, webView, uri.getQuery());
            return result == null ? null : result.toString();
        } catch (Exception e) {
            LogUtil.log("JSBridge_callJava-->" + e.toString());
            return null;
        }
    }
}
