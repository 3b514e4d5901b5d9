/*
 * Builds a POST to serverUrl with the queued request's placement id, type and count as form
 * fields, and parses the reply into an AdListener.AdResponse.
 */
package ProviderHolder.core.sdk.ads.internal.request;

import android.content.Context;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.ads.core.common.base.server.request.BaseAdRequest;

/**
 * The ad-server request of one queued ad request. The server address is a setting ({@link #serverUrl});
 * without it the request ends in the template's error path.
 */
public class ActivityUtils extends BaseAdRequest<AdListener.AdResponse> {

    public static String serverUrl;

    public AdListener.AdCallback request;

    public ActivityUtils() {
        super("ad");
    }

    public static ActivityUtils context() {
        return new ActivityUtils();
    }

    /**
     * createRequest dereferences this field, so it is set before loadAd runs; both extra loadAd
     * arguments are null.
     */
    public app.ads.core.common.base.server.request.ActivityUtils<AdListener.AdResponse> request(Context context, AdListener.AdCallback request) {
        this.request = request;
        return loadAd(context, null, null);
    }

    @Override
    public HttpRequest createRequest() {
        HttpRequest httpRequest = new HttpRequest(serverUrl, HttpRequest.Method.POST);
        httpRequest.c("upId", request.url);
        httpRequest.c("adType", request.type);
        // The count is sent as text, so 3 becomes "3".
        httpRequest.c("adCount", String.valueOf(request.count));
        return httpRequest;
    }

    @Override
    public String getName() {
        return "AdRequest";
    }

    @Override
    public AdListener.AdResponse parseBody(String body) {
        try {
            return new AdListener.AdResponse(body);
        } catch (Exception e) {
            // Malformed JSON gives null instead of an exception.
            return null;
        }
    }
}
