/*
 * Queues ad requests so that no more than ten run at once, loads each on a background executor,
 * and turns the response into a list of ad info objects or an error for the request's listener.
 * addAd starts a callback right away when fewer than ten are running, or parks it in the waiting
 * deque otherwise. Each scheduled load ends in removeAd, whether it succeeds, fails or throws,
 * which frees its slot and promotes the oldest waiting callback. Both deques are shared state,
 * changed only inside the two synchronized methods.
 */
package ProviderHolder.core.sdk.ads.internal.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ProviderHolder.core.sdk.ads.internal.util.AdRequest;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.AppExecutors;
import sdk.lib.core.common.base.utils.Logger5;

public class CDKeyDialog {
    //执行池
    public final Deque<AdListener.AdCallback> activity = new ArrayDeque();
    //等待池
    public final Deque<AdListener.AdCallback> adView = new ArrayDeque();

    /*
     * 最多并发请求10个
     * */
    public synchronized void addAd(final AdListener.AdCallback AdCallback) {
        // loadAd only schedules work on the executor, so holding the lock here stays short;
        // ArrayDeque rejects null elements, so a null callback throws NullPointerException.
        if (activity.size() < 10) {
            activity.add(AdCallback);
            loadAd(AdCallback);
        } else {
            adView.add(AdCallback);
        }
    }

    /*
     * 从活动池中移除
     * */
    public final synchronized void removeAd(AdListener.AdCallback AdCallback) {
        // remove drops only the first matching element, so a callback queued twice keeps one
        // running entry.
        activity.remove(AdCallback);
        if (adView.size() > 0) {
            // poll takes the head, so waiting callbacks start in the order they arrived.
            AdListener.AdCallback poll = adView.poll();
            activity.add(poll);
            loadAd(poll);
        }
    }

    public final void loadAd(final AdListener.AdCallback adView) {
        // The request runs off the caller's thread, and removeAd in the finally block re-enters
        // the lock only after the network work is done.
        AppExecutors.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    app.ads.core.common.base.server.request.ActivityUtils<AdListener.AdResponse> result = ActivityUtils.context().request(AppContext.getContext(), adView);
                    // Success needs a non-null result, a success flag and a valid response;
                    // anything else is reported to the listener as an error.
                    if (result != null && result.isSuccess() && result.getResult().isValid()) {
                        List<BaseAdInfo> adInfos = getAdInfos(result.getResult());
                        adView.listener.onAdsLoaded(adInfos);
                    } else {
                        AdRequest.AdError AdCallback = new AdRequest.AdError();
                        String tag;
                        StringBuilder sb;
                        if (result != null) {
                            // A non-zero server code is passed through, for example 500 stays 500
                            // with the server's message, while 300255 is rewritten.
                            if (result.getResult() != null && result.getResult().getCode() != 0) {
                                int code = result.getResult().getCode();
                                String message = result.getResult().getMessage();
                                // 300255 改用错误码 2002，消息由 buildUrl 生成
                                if (code == 300255) {
                                    AdCallback.setCode(2002);
                                    message = buildUrl(adView.url, adView.type);
                                } else {
                                    AdCallback.setCode(code);
                                }
                                AdCallback.setMessage(message);
                                tag = HexDecryptUtils.decrypt(new byte[]{}, 28);
                                sb = (new StringBuilder()).append(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                                Logger5.logMessage(tag, sb.append(code).toString());
                                adView.listener.onAdLoaded(AdCallback);
                            } else {
                                // Reached when the response is missing or its code is zero, so the
                                // error code comes from the transport error instead.
                                int errorCode = result.getError().value();
                                AdCallback.setCode(errorCode);
                                tag = Base64DecryptUtils.decrypt(new byte[]{}, 67);
                                sb = (new StringBuilder()).append(Base64DecryptUtils.decrypt(new byte[]{}, 209));
                                Logger5.logMessage(tag, sb.append(AdCallback.getCode()).toString());
                                adView.listener.onAdLoaded(AdCallback);
                            }
                        } else {
                            // With no result at all, no code is set, so the logged and reported
                            // code is the error object's default.
                            tag = Base64DecryptUtils.decrypt(new byte[]{}, 131);
                            sb = (new StringBuilder()).append(Base64DecryptUtils.decrypt(new byte[]{}, 130));
                            Logger5.logMessage(tag, sb.append(AdCallback.getCode()).toString());
                            adView.listener.onAdLoaded(AdCallback);
                        }
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by onAdsLoaded itself, so a listener can
                    // get an error after a success callback failed.
                    AdRequest.AdError AdCallback = new AdRequest.AdError();
                    AdCallback.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 125));
                    adView.listener.onAdLoaded(AdCallback);
                    Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 83), e);
                } finally {
                    // Without this the slot would never be freed, and after ten calls every later
                    // request would wait forever.
                    removeAd(adView);
                }

            }
        });
    }

    public final String buildUrl(String url, String type) {
        String buildUrl;
        // TextUtils.equals is null-safe, so a null type falls through to the last branch.
        if (TextUtils.equals(type, String.valueOf(0))) {
            buildUrl = HexDecryptUtils.decrypt(new byte[]{}, 162)
                        + url
                        + Base64DecryptUtils.decrypt(new byte[]{}, 163);
        } else if (TextUtils.equals(type, String.valueOf(1))) {
            // For example, type "1" gives a fixed prefix, then the url, then a fixed suffix; only
            // types "0" and "1" embed the url.
            buildUrl = HexDecryptUtils.decrypt(new byte[]{}, 255)
                        + url
                        + Base64DecryptUtils.decrypt(new byte[]{}, 200);
        } else {
            // Any other type yields a fixed string that does not include the url.
            buildUrl = HexDecryptUtils.decrypt(new byte[]{}, 237);
        }
        return buildUrl;
    }

    public final List<BaseAdInfo> getAdInfos(AdListener.AdResponse AdRequest) {
        List<BaseAdInfo> adInfos = new ArrayList<>();
        // A null or invalid response gives an empty list rather than null.
        if (AdRequest != null && AdRequest.isValid()) {
            JSONArray ads = AdRequest.getAds();
            JSONObject extra = AdRequest.getExtra();
            for (int i = 0; i < ads.length(); i++) {
                try {
                    JSONObject jsonObject = ads.getJSONObject(i);
                    // Only JSONException is caught per item, so a parse failure here propagates to
                    // loadAd's catch and fails the whole batch.
                    BaseAdInfo adInfo = GsonHolder.b().fromJson(jsonObject.toString(), BaseAdInfo.class);
                    applyExtra(extra, adInfo);
                    adInfos.add(adInfo);
                } catch (JSONException e) {
                    Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 33), e);
                }
            }
        }
        return adInfos;
    }

    /*
     * 保存通用配置
     * */
    public final void applyExtra(JSONObject extra, BaseAdInfo adInfo) {
        if (extra != null && adInfo != null) {
            try {
                // optLong and optInt return 0 when the key is missing, so absent settings become 0
                // instead of throwing.
                long refreshInterval = extra.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 183));
                int circulationMaxTime = extra.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                adInfo.setRefreshInterval(refreshInterval);
                adInfo.setCirculationMaxTime(circulationMaxTime);
            } catch (Exception e) {
                Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 15), e);
            }
        }
    }

}
