/*
 * Exposes four no-argument-result methods to page JavaScript through @JavascriptInterface; each
 * one forwards a pair of strings, decoded at call time by HexDecryptUtils or Base64DecryptUtils,
 * to Logger5.report.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure;

import android.webkit.JavascriptInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.lib.core.common.base.utils.Logger5;

/**
 * These methods are reachable from page scripts only after an instance is added to a WebView as a
 * JavaScript interface, and only annotated methods are visible there.
 */
public class CDKeyDialog {
    @JavascriptInterface
    public void clickAppPermission() {
        Logger5.report(HexDecryptUtils.decrypt(new byte[]{}, 132),
                Base64DecryptUtils.decrypt(new byte[]{}, 222));
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger5.report(HexDecryptUtils.decrypt(new byte[]{}, 46),
                HexDecryptUtils.decrypt(new byte[]{}, 87));
    }

    @JavascriptInterface
    public void onClick(String cardId) {
        Logger5.report(HexDecryptUtils.decrypt(new byte[]{}, 80),
                HexDecryptUtils.decrypt(new byte[]{}, 20));
    }

    @JavascriptInterface
    public void onClose() {
        Logger5.report(Base64DecryptUtils.decrypt(new byte[]{}, 195),
                Base64DecryptUtils.decrypt(new byte[]{}, 189));
    }
}
