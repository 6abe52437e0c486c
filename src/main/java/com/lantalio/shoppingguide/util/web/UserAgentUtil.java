package com.lantalio.shoppingguide.util.web;

public class UserAgentUtil {
    public static final String APP_MARK = "ShopGuideApp";

    /**
     * The web view's user agent with the app's mark added, so pages know they run in the app.
     */
    public static String buildUserAgent(String userAgent) {
        if (userAgent == null) {
            return APP_MARK;
        }
        return userAgent.contains(APP_MARK) ? userAgent : userAgent + " " + APP_MARK;
    }
}
