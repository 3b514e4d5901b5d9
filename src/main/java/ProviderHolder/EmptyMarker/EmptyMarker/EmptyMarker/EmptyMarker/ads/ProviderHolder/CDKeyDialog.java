/*
 * Loads one native ad in the background and reports the result to a caller's load listener on the
 * main thread. loadAd stores the listener in adView, builds a one-ad request whose callback posts
 * each result to the main thread, and hands the request to the shared AsyncExecutor. handleAdList
 * takes the first ad info, passes its DSP weights to the listener, stores it in the
 * AppContextHolder field activity and wraps it in a LoadedNativeAd for onAdLoadSuccess. An empty
 * result goes to notifyFailure. registerInteraction and notifyActivity later work through the same
 * holder.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ads.ProviderHolder;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.AdLoadCallback;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.executor.AsyncExecutor;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request.AdRequest;
import sdk.lib.core.common.base.utils.Logger5;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;
import adsdk.core.internal.impl.ads.nativead.binder.AppContextHolder;

public class CDKeyDialog {
    /**
     * Holds the load listener, not a view. Each loadAd call overwrites it, and the callbacks read
     * it only when a result arrives, so an earlier request's result reaches whichever listener was
     * stored last.
     */
    public NativeAd.NativeAdLoadListener adView;
    /**
     * Created eagerly, so registerInteraction can use it without a null check.
     */
    public AppContextHolder activity = new AppContextHolder();

    public void loadAd(String upId, NativeAd.NativeAdLoadListener nativeAdLoadListener) {
        this.adView = nativeAdLoadListener;
        AdRequest request = new AdRequest();
        // Only one ad is asked for, and handleAdList reads only the first entry in any case.
        request.adCount = 1;
        request.upId = upId;
        request.adType = String.valueOf(1);
        request.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(final List<BaseAdInfo> list) {
                // Posting the work keeps handleAdList and every listener call on the main thread.
                sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CDKeyDialog.this.handleAdList(list);
                    }
                });
            }

            @Override
            public void onFailed(final ErrorInfo error) {
                sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CDKeyDialog.this.notifyFailure(error);
                    }
                });
            }
        };
        // The result comes back only through the callback above.
        AsyncExecutor.getInstance().execute(request);
    }

    public final void handleAdList(List<BaseAdInfo> list) {
        ErrorInfo error;
        // A null list, an empty list and a null first element all end in ERROR_2001 through
        // notifyFailure.
        if (list != null && list.size() > 0) {
            BaseAdInfo adInfo = list.get(0);
            if (adInfo != null) {
                // The weights reach the listener before onAdLoadSuccess is called.
                applyDspWeight(adInfo);
                this.activity.setAdInfo(adInfo);
                LoadedNativeAd nativeAd = new LoadedNativeAd();
                nativeAd.setAdInfo(adInfo);
                NativeAd.NativeAdLoadListener nativeAdLoadListener = this.adView;
                // With no listener, the ad info is still stored in the holder and nothing is
                // reported.
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onAdLoadSuccess(nativeAd);
                    return;
                }
                return;
            }
            error = new ErrorInfo(MimoAdError.ERROR_2001);
        } else {
            error = new ErrorInfo(MimoAdError.ERROR_2001);
        }
        notifyFailure(error);
    }

    // Hands the DSP weights to the load listener by reflection when the listener is of the expected kind.
    public final void applyDspWeight(BaseAdInfo baseAdInfo) {
        // Missing weights are only logged, and the load still succeeds.
        if (baseAdInfo.getDspWeight() == null) {
            Logger5.debug(Base64DecryptUtils.decrypt(new byte[0], 67), Base64DecryptUtils.decrypt(new byte[0], 167));
            return;
        }
        try {
            // If adView is null, getClass throws a NullPointerException. The catch below logs it,
            // and the load goes on.
            if (!this.adView.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[0], 2))) {
                return;
            }
            Method declaredMethod = Class.forName(Base64DecryptUtils.decrypt(new byte[0], 203)).getMethod(HexDecryptUtils.decrypt(new byte[0], 67), JSONArray.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this.adView, baseAdInfo.getDspWeight());
        } catch (Exception e) {
            Logger5.error(HexDecryptUtils.decrypt(new byte[0], 93), Base64DecryptUtils.decrypt(new byte[0], 94), e);
        }
    }

    public final void notifyFailure(ErrorInfo error) {
        NativeAd.NativeAdLoadListener nativeAdLoadListener = this.adView;
        if (nativeAdLoadListener != null) {
            // The listener receives the code and message taken from the ErrorInfo.
            nativeAdLoadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    public void notifyActivity() {
        AppContextHolder adReportHolder = this.activity;
        if (adReportHolder != null) {
            adReportHolder.cancelShow();
        }
    }

    public void registerInteraction(View view, NativeAd.NativeAdInteractionListener nativeAdInteractionListener) {
        this.activity.bindView(view, nativeAdInteractionListener);
    }
}
