package com.lantalio.shoppingguide.net;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a request's query: the values are URL-encoded here, and build adds the parameters every
 * request carries.
 */
public class ApiParamsBuilder {

    public static Object encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The query of a route (parameter r) with the common parameters; more may be put in it.
     */
    public static Map<String, Object> build(String route, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", encode(route));
        return build(params, context);
    }

    public static Map<String, Object> build(Map<String, Object> params, Context context) {
        Map<String, Object> query = new HashMap<>(params);
        query.put("platform", "android");
        query.put("version", encode(versionName(context)));
        return query;
    }

    static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
