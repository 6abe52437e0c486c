package com.lantalio.shoppingguide.util.web;

import android.content.Context;

import com.lantalio.shoppingguide.net.ApiParamsBuilder;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    /**
     * The page address with the parameters every API request carries, so the page knows the app.
     */
    public static String buildUrl(Context context, String url) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : ApiParamsBuilder.build(new HashMap<String, Object>(), context).entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }
}
