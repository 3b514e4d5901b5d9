/*
 * Base class for one kind of ad request. A subclass supplies the HTTP request, a name for log
 * tags, and a parser that turns the reply text into an SdkBridge subtype. requestAd stores
 * activity and bindView, builds the request, adds device info and signed values, and fetches it
 * through the given client. handleResponse then decodes the body, parses it and sorts the outcome
 * into an error, failure or success result. activity and bindView are instance state that
 * requestAd writes and applyHeaders reads, so one instance should not serve overlapping calls.
 */
package app.ads.core.common.base.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import org.json.JSONObject;

import app.ads.core.common.base.util.DataCollector;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.AdInfo2;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.CDKeyDialog;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.EmptyMarker;
import sdk.lib.core.common.base.utils.Logger5;
import app.ads.core.common.base.util.codec.BodyDecoder;
import app.ads.core.common.base.util.sign.HeaderBuilder;

/**
 * T is the reply model that parseBody returns; it extends SdkBridge so handleResponse can check
 * its code and content.
 */
public abstract class BaseAdRequest<T extends SdkBridge> {
    public final String adView;
    public String bindView;
    public String activity;

    /**
     * Null or empty adView is rejected, because every instance needs one and the final field
     * cannot change later.
     */
    public BaseAdRequest(String adView) {
        if (TextUtils.isEmpty(adView)) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 58));
        }
        this.adView = adView;
        System.currentTimeMillis();
    }

    // 默认不做处理，子类可覆盖
    public void reportTiming(CDKeyDialog response, long startTime) {}
    

    /**
     * Returns null for a missing response, a missing body, or a body BodyDecoder cannot decode;
     * otherwise the bytes become a string in the platform default charset and are logged under
     * getTag().
     */
    public final String extractBody(CDKeyDialog response) {
        if (response == null || response.getBody() == null) {
            return null;
        }
        byte[] body = BodyDecoder.decode(response.getBody());
        if (body != null) {
            String decoded = new String(body);
            String logTag = getTag();
            String decryptedLog = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 17), decoded);
            Logger5.logInfo(logTag, decryptedLog);
            return decoded;
        } else {
            return null;
        }
    }

    public final HttpRequest addDeviceInfo(HttpRequest request) {
        if (request == null) {
            return null;
        }
        String deviceInfo = getDeviceInfo();
        request.b(HexDecryptUtils.decrypt(new byte[]{}, 40), deviceInfo);
        return request;
    }

    public abstract HttpRequest createRequest();

    public abstract String getName();

    public abstract T parseBody(String body);

    /**
     * Any exception from building, sending or parsing is caught below and turned into an EXCEPTION
     * error, so callers always get a result object.
     */
    public final ActivityUtils<T> requestAd(EmptyMarker client, Context context, String activity, String bindView) {

        try {
            // 保存参数（签名请求头时用到）
            this.activity = activity;
            this.bindView = bindView;

            HttpRequest request = createRequest();
            request = addDeviceInfo(request);
            applyHeaders(request);
            Logger5.logInfo(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 102) + request.toString());
            // The start time is taken just before fetch so reportTiming measures only the network
            // call; the base reportTiming does nothing.
            long start = System.currentTimeMillis();
            CDKeyDialog response = client.fetch(request);
            reportTiming(response, start);
            return handleResponse(response);
        } catch (Exception e) {
            Logger5.logError(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 89), e);
            return ActivityUtils.error(Error.EXCEPTION);
        }
    }

    public final String getTag() {
        return getName() + Base64DecryptUtils.decrypt(new byte[]{}, 201) + Base64DecryptUtils.decrypt(new byte[]{}, 217);
    }

    /**
     * Checks run in order: an empty body gives NULL_RESPONSE, a null parse result gives
     * INVALID_RESPONSE, a nonzero code gives a SERVER failure, and no content gives a NO_CONTENT
     * failure. Only a bridge with code 0 and content reaches success, and failures keep the bridge
     * so callers can read its message.
     */
    public final ActivityUtils<T> handleResponse(CDKeyDialog response) {
        String body = extractBody(response);
        if (TextUtils.isEmpty(body)) {
            Logger5.logWarn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 129));
            return ActivityUtils.error(Error.NULL_RESPONSE);
        }

        T bridge = parseBody(body);
        if (bridge == null) {
            Logger5.logWarn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 253));
            return ActivityUtils.error(Error.INVALID_RESPONSE);
        }

        if (!bridge.isSuccess()) {
            Logger5.logWarn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 141) + bridge.getMessage());
            return ActivityUtils.failure(bridge, Error.SERVER);
        }

        if (!bridge.hasContent()) {
            Logger5.logWarn(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 162));
            return ActivityUtils.failure(bridge, Error.NO_CONTENT);
        }

        return ActivityUtils.success(bridge);
    }

    public final String getDeviceInfo() {
        return DataCollector.collect();
    }

    public final ActivityUtils<T> loadAd(Context context, String activity, String bindView) {
        return loadAdWithParams(context, activity, bindView, null);
    }

    /**
     * Each call creates a new AdInfo2 client and delegates to requestAd with the same activity and
     * bindView.
     */
    public final ActivityUtils<T> loadAdWithParams(Context context, String activity, String bindView, JSONObject extra) {
        return requestAd(new AdInfo2(), context, activity, bindView);
    }

    public final void applyHeaders(HttpRequest request) {
        if (request == null) {
            Logger5.logWarn(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 34));
            return;
        }
        // requestAd sets both values before calling this method; if either is empty, the method
        // returns before touching the request, so neither the activity value nor the signature is
        // attached.
        if (TextUtils.isEmpty(activity) || TextUtils.isEmpty(bindView)) {
            Logger5.logWarn(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 191));
            return;
        }
        String activityValue = activity;
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 162), activityValue);
        // bindView is never passed to the request directly; it is used only as an input to
        // HeaderBuilder.
        String header = HeaderBuilder.buildHeader(request.c(), request.e(), request.f(), bindView);
        request.b(Base64DecryptUtils.decrypt(new byte[]{}, 177), header);
    }
}
