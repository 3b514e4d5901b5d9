// Stand-in for the landing-page SDK's JS callee (com.miui.zeus.landingpage.sdk.js.LPJsCallee): not
// available. A page's download link reaches downloadStart, which prints it; the callee binds to the
// landing WebView as the project's JsCallee.
package com.miui.zeus.landingpage.sdk.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import landingsdk.internal.core.common.module.bridge.js.JsCallee;

public class LPJsCallee extends JsCallee {
    public LPJsCallee(Context context, WebView webView) {
        super(context, webView);
    }

    @JavascriptInterface
    public void downloadStart(String url) {
        System.out.println("LPJsCallee.downloadStart " + url);
    }
}
