package com.lantalio.shoppingguide.util.jsbridge.impl;

/**
 * The app methods that web pages may call through JSBridge, each public static
 * method(WebView, String). The pages the app shows call none yet.
 */
public class BridgeWebNative {
}
