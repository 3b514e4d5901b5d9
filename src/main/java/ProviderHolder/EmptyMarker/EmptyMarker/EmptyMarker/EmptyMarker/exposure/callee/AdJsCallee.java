/*
 * Extends the landing-page JavaScript callee so that, after the parent's download-start handling,
 * a JSON-based clone of the held ad record is stamped with the current time as its download start
 * and saved to AdInfoStore.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure.callee;

import android.content.Context;
import android.webkit.WebView;

import com.miui.zeus.landingpage.sdk.js.LPJsCallee;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.storage.AdInfoStore;

public class AdJsCallee extends LPJsCallee {

    public BaseAdInfo adView;

    public AdJsCallee(Context context, WebView webView, BaseAdInfo adView) {
        super(context, webView);
        this.adView = adView;
    }

    @Override
    public void downloadStart(String url) {
        super.downloadStart(url);
        // The timestamp goes on the clone returned by cloneAdInfo, not on the adView field itself.
        BaseAdInfo ad = cloneAdInfo(adView);
        if (ad != null) {
            ad.setDownloadStartTime(System.currentTimeMillis());
        }
        // When adView is null the clone is null, and that null is still passed to save.
        AdInfoStore.getInstance().save(ad);
    }

    /**
     * Returns null for null input, otherwise whatever cloneByJson produces.
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.cloneByJson();
    }
}
