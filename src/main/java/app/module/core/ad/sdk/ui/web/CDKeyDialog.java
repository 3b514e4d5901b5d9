/*
 * Lets page JavaScript in a WebView report permission clicks, privacy clicks, area clicks and
 * close events. Each call writes a log line and then passes the event to the matching
 * status-listener method. If the handler is null, events are only logged.
 */
package app.module.core.ad.sdk.ui.web;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.sdk.sdk.sdk.core.holder.AppContextHolder;
import sdk.lib.core.common.base.utils.Logger5;

// JavaScript bridge that logs each page event and forwards it to the handler
public class CDKeyDialog extends app.module.core.ad.sdk.bridge.BaseJsInterface {
    /**
     * Public, so the handler can be swapped or set to null after construction, and the next page
     * call will use the new value.
     */
    public AppContextHolder.StatusListener handler;

    public CDKeyDialog(AppContextHolder.StatusListener handler) {
        this.handler = handler;
    }

    @Override
    @JavascriptInterface
    public void clickAppPermission() {
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 96));
        if(handler != null){
            handler.onPermission();
        }
    }

    @Override
    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 83));
        if(handler != null){
            handler.onPrivacy();
        }
    }

    @Override
    @JavascriptInterface
    public void onClick(String str) {
        // Appends the page's string to the log message as is, then passes the same string to the
        // handler unchanged.
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 237) + str);
        if(handler != null){
            handler.onClickArea(str);
        }
    }

    @Override
    @JavascriptInterface
    public void onClose() {
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 219));
        if(handler != null){
            handler.onClose();
        }
    }
}
