/*
 * Checks the back-key listener that SdkWebView installs on its WebView by pulling it from the
 * view's listener info and calling it directly. Back first walks SdkWebView's own URL history and
 * then falls through to WebView.goBack once canGoBack is true. With back turned off, the key is
 * still consumed, but a JavaScript call is evaluated instead of going back.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackKeyListenerTest {

    // The key listener that the SDK web view set on its WebView (the shadow WebView dispatches no keys).
    private static boolean back(WebView view, int action) {
        // View has no public getter for its key listener, so the helper reads it through the
        // private listener info.
        View.OnKeyListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(view, "getListenerInfo"), "mOnKeyListener");
        return listener.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesThroughTheSdkHistoryThenTheWebViewAndTellsAPageThatTurnedItOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkWebView sdkWebView = new SdkWebView(activity);
        activity.setContentView(sdkWebView);
        WebView webView = sdkWebView.getWebView();
        sdkWebView.loadUrl("https://example.test/a");
        sdkWebView.loadUrl("https://example.test/b");

        // Key-up is not consumed; only key-down acts, reloading the previous SDK page.
        assertFalse(back(webView, KeyEvent.ACTION_UP));
        assertTrue(back(webView, KeyEvent.ACTION_DOWN));
        assertEquals("https://example.test/a", shadowOf(webView).getLastLoadedUrl());

        // the SDK's history is used up: the WebView's own goes back
        shadowOf(webView).setCanGoBack(true);
        int backs = shadowOf(webView).getGoBackInvocations();
        assertTrue(back(webView, KeyEvent.ACTION_DOWN));
        // This key press adds exactly one goBack call.
        assertEquals(backs + 1, shadowOf(webView).getGoBackInvocations());

        sdkWebView.setBackEnabled(false);
        // With back disabled the key is still consumed, goBack is not called again, and the last
        // evaluated script ends in a call with no arguments.
        assertTrue(back(webView, KeyEvent.ACTION_DOWN));
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith("()"));
        assertEquals(backs + 1, shadowOf(webView).getGoBackInvocations());
    }
}
