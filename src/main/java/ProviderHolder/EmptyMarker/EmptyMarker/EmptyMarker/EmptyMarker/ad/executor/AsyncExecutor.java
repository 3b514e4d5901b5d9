/*
 * Turns an AdRequest into an AdListener.AdCallback that carries its placement id, type and count,
 * and passes it to the adView method of CDKeyDialog.activity(). Loaded ads go to the request's
 * callback unchanged. A failure's AdError is first copied into an ErrorInfo. One instance is
 * shared through getInstance.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.executor;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request.AdRequest;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;
import ProviderHolder.core.sdk.ads.internal.request.AdListener;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.model.callback.CDKeyDialog;

/**
 * Runs ad loads through the SDK's network gate and request queue and hands each result to the load's callback.
 */
public class AsyncExecutor {
    public static AsyncExecutor instance;

    /**
     * The method is lazy and synchronized, so concurrent first calls still get the same single
     * instance.
     */
    public static synchronized AsyncExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncExecutor();
        }
        return instance;
    }

    public void execute(final AdRequest request) {
        CDKeyDialog.activity().adView(new AdListener.AdCallback(request.upId, request.adType, request.adCount, new AdListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                request.callback.onLoaded(adInfos);
            }

            @Override
            public void onAdLoaded(ProviderHolder.core.sdk.ads.internal.util.AdRequest.AdError error) {
                // Code and message are copied across, so callers deal only with the ad package's
                // ErrorInfo type.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setErrorCode(error.getCode());
                errorInfo.setErrorMessage(error.getMessage());
                request.callback.onFailed(errorInfo);
            }
        }));
    }
}
