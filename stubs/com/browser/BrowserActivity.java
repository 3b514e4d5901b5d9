// Stand-in for the browser screen of an ad SDK (com.browser): a plain activity.
package com.browser;

import android.app.Activity;

public class BrowserActivity extends Activity {
}
