// Stand-in for the web-view screen of an ad SDK (com.webview): a plain activity.
package com.webview;

import android.app.Activity;

public class WebViewActivity2 extends Activity {
}
