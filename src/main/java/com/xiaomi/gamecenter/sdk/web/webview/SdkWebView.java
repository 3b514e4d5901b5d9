package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.LinkedList;

/**
 * The SDK's web page view: a WebView with the SDK's own page history. The back key goes back in that
 * history first; a page that handles the back key itself turns it off and is told of each press.
 */
public class SdkWebView extends FrameLayout {
    public final HistoryManager historyManager = new HistoryManager();
    private final WebView webView;
    private boolean backEnabled = true;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnKeyListener(new BackKeyListener(this));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static boolean isBackEnabled(SdkWebView view) {
        return view.backEnabled;
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    public WebView getWebView() {
        return webView;
    }

    /** Opens a page and keeps it in the SDK's history. */
    public void loadUrl(String url) {
        historyManager.pages.add(url);
        webView.loadUrl(url);
    }

    /** Opens a page of the SDK's history. */
    public void loadHistory(String url) {
        webView.loadUrl(url);
    }

    /** Calls the page's JavaScript function of that name. */
    public void notifyBackKey(String function) {
        webView.evaluateJavascript(function + "()", null);
    }

    public static class HistoryManager {
        private final LinkedList<String> pages = new LinkedList<>();

        /** Leaves the current page: the page before it, or null when there is none. */
        public String gobackHistory() {
            if (pages.size() < 2) {
                return null;
            }
            pages.removeLast();
            return pages.getLast();
        }
    }
}
