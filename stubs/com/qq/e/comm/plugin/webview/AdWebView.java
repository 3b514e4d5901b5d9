// Stand-in for the ad SDK's web view (outside code): an Android WebView.
package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView {
    private final WebView webView;

    public AdWebView(Context context) {
        webView = new WebView(context);
    }

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public void destroy() {
        webView.destroy();
    }
}
