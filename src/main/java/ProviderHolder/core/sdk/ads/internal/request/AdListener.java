package ProviderHolder.core.sdk.ads.internal.request;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ProviderHolder.core.sdk.ads.internal.util.AdRequest;
import app.ads.core.common.base.server.request.SdkBridge;

/**
 * Listener of one ad request of the request queue; the request and the server's reply are nested.
 */
public interface AdListener {

    void onAdsLoaded(List<BaseAdInfo> adInfos);

    void onAdLoaded(AdRequest.AdError error);

    /** One ad request: placement id ({@code url}), ad type, ad count, and its listener. */
    class AdCallback {
        public final String url;
        public final String type;
        public final int count;
        public final AdListener listener;

        public AdCallback(String url, String type, int count, AdListener listener) {
            this.url = url;
            this.type = type;
            this.count = count;
            this.listener = listener;
        }
    }

    /** The ad server's reply: code and message, the ads and the shared settings. */
    class AdResponse extends SdkBridge {
        public JSONArray ads;
        public JSONObject extra;

        public AdResponse(String json) throws JSONException {
            super(json);
        }

        @Override
        public void parseJson(JSONObject result) {
            ads = result.optJSONArray("adInfos");
            extra = result.optJSONObject("extra");
        }

        @Override
        public boolean hasContent() {
            return ads != null && ads.length() > 0;
        }

        public boolean isValid() {
            return isSuccess() && hasContent();
        }

        public JSONArray getAds() {
            return ads;
        }

        public JSONObject getExtra() {
            return extra;
        }

        public int getCode() {
            return code;
        }
    }
}
