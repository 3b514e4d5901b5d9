// Stand-in for the ad SDK's web view builder (outside code).
package com.qq.e.comm.plugin.webview;

import android.content.Context;

public class AdWebViewBuilder {
    private final Context context;

    public AdWebViewBuilder(Context context) {
        this.context = context;
    }

    public AdWebView build() {
        return new AdWebView(context);
    }
}
