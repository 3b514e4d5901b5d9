// Stand-in for the ad SDK's landing-page activity (com.miui.zeus.mimo.sdk.view.WebViewActivity): not
// available. A plain activity with an empty web view; the ad id and page kind come as extras.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebView(this));
    }
}
