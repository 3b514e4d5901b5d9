/*
 * Handles the hardware back key for an SdkWebView. If back navigation is disabled, the press goes
 * to the view's back-key notification. Otherwise the view's own history manager is tried first,
 * and the underlying WebView history is the fallback. Returning true consumes the event, while
 * false lets Android's default back handling run.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkWebView webView;

    public BackKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A patch hook can supply the result instead; when result.a is set, its boxed Boolean is
        // returned and nothing below runs.
        PatchProxyResult result = PatchProxy.a(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }

        // Only ACTION_DOWN is acted on, so a single press navigates once and the matching
        // ACTION_UP falls through to false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!SdkWebView.isBackEnabled(this.webView)) {
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                this.webView.notifyBackKey(HexDecryptUtils.decrypt(new byte[]{}, 26));
                return true;
            }

            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 62));
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 219));
            // The history manager's entry takes precedence over WebView.canGoBack; a null or empty
            // URL means it has nothing to go back to.
            String historyUrl = this.webView.historyManager.gobackHistory();
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 78) + historyUrl);
            if (!TextUtils.isEmpty(historyUrl)) {
                this.webView.loadHistory(historyUrl);
                return true;
            } else if (this.webView.getWebView().canGoBack()) {
                this.webView.getWebView().goBack();
                return true;
            }
        }

        // Reached for other keys, for ACTION_UP, or when neither history has an entry, leaving the
        // event to the caller.
        return false;
    }
}
