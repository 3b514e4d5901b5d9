/*
 * Holds the page context and WebView for a JS interface; after onDestroy both are null, so
 * subclass methods must check them before use.
 */
package landingsdk.internal.core.common.module.bridge.js;

import android.content.Context;
import android.webkit.WebView;

/**
 * 落地页JS接口对象的基类, 持有页面的上下文和WebView, 页面释放时一并释放
 */
public class JsCallee {
    public Context context;
    public WebView webView;

    public JsCallee(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void onDestroy() {
        context = null;
        webView = null;
    }
}
