/*
 * Forwards WebView message-listener removal and registration to WebViewMessaging's static methods,
 * keyed by a channel name and, for registration, a set of origins.
 */
package com.iab.omid.library.inmobi.utils;

import android.webkit.WebView;

import java.util.Set;

import webview.WebViewMessaging;

public class i_2 {
    public void a(WebView webView, String name) {
        WebViewMessaging.removeMessageListener(webView, name);
    }

    public void a(WebView webView, String name, Set<String> origins, WebViewMessaging.MessageListener listener) {
        WebViewMessaging.addMessageListener(webView, name, origins, listener);
    }
}
