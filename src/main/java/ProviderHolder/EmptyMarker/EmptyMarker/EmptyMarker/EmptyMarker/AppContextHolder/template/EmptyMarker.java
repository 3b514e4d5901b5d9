/*
 * Loads a single template ad for a given slot ID, keeps the result, and later renders it into a
 * view group. load stores the load listener, queues a one-ad request on AsyncExecutor, and routes
 * the callback into handleLoadSuccess or handleLoadFailed, which report back to that listener. On
 * success the ad info is kept in bindView, so show only has an ad to render after a successful
 * load. destroy releases the rendering helper.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.AppContextHolder.template;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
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
import app.sdk.sdk.sdk.sdk.core.holder.AppContextHolder;

public class EmptyMarker {
    /**
     * Set only by handleLoadSuccess; a later failed load leaves the previous ad in place.
     */
    public BaseAdInfo bindView;
    public AppContextHolder activity=new AppContextHolder();
    /**
     * Replaced on every load call, so only the most recent caller receives results.
     */
    public TemplateAd.TemplateAdLoadListener adView;

    public void show(ViewGroup group, TemplateAd.TemplateAdInteractionListener listener) {
        Logger5.debug(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 178));
        // Renders whatever bindView holds, which is null until a load has succeeded.
        activity.render(bindView,group,listener);
    }

    public void destroy() {
        Logger5.debug(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 141));
        if (activity!=null){
            activity.destroy();
        }
    }

    public void load(String s, TemplateAd.TemplateAdLoadListener listener) {
        Logger5.debug(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 230));
        adView =listener;
        AdRequest config = new AdRequest();
        // Only one ad is requested, and onLoaded uses just the first entry even if more arrive.
        config.adCount = 1;
        config.upId = s;
        config.adType = String.valueOf(0);
        config.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                // An empty or null list is reported to the listener as an ERROR_2001 load failure
                // rather than being ignored.
                if (list == null || list.size() <= 0) {
                    handleLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                } else {
                    BaseAdInfo adInfo = list.get(0);
                    if (adInfo == null) {
                        handleLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                    } else {
                        Logger5.debug(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 191));
                        // Weights are applied before success is signalled, so the listener has
                        // them by the time onAdLoaded fires.
                        applyDspWeight(adInfo);
                        handleLoadSuccess(adInfo);
                    }
                }
            }

            @Override
            public void onFailed(ErrorInfo error) {
                String description = HexDecryptUtils.decrypt(new byte[]{}, 61)  + error.getErrorCode();
                Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 220), description);
                handleLoadFailed(error);
            }
        };
        AsyncExecutor.getInstance().execute(config);
    }

    public final void handleLoadSuccess(BaseAdInfo adInfo) {
        Logger5.debug(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 72));
        bindView = adInfo;
        // A null listener is skipped, so the ad is still stored for show.
        if (adView!=null){
            adView.onAdLoaded();
        }
    }

    // Hands the DSP weights to a listener of the expected class through reflection.
    public final void applyDspWeight(final BaseAdInfo adInfo) {
        // When there are no weights, nothing is passed on and the listener is left untouched.
        if (adInfo.getDspWeight() == null) {
            Logger5.debug(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 35));
            return;
        }

        try {
            // Only listeners whose class name matches receive the weights. A null adView throws
            // here and ends up in the catch block.
            if (adView.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
                Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 51));

                String problem = Base64DecryptUtils.decrypt(new byte[]{}, 152);
                // getMethod finds only public methods, including inherited ones, that take exactly
                // one JSONArray.
                Method method = clazz.getMethod(problem, JSONArray.class);
                method.setAccessible(true);
                method.invoke(adView, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            // Any reflection failure is logged and swallowed, so loading still goes on to
            // handleLoadSuccess.
            Logger5.logException(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 1), e);
        }
    }

    public final void handleLoadFailed(final ErrorInfo error) {
        String builder = HexDecryptUtils.decrypt(new byte[]{}, 39) + error.getErrorCode()
                + HexDecryptUtils.decrypt(new byte[]{}, 7)
                + error.getErrorMessage();
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 100), builder);
        if (adView!=null){
            // The listener gets the same code and message that were just logged.
            adView.onAdLoadFailed(error.getErrorCode(),error.getErrorMessage());
        }
    }

}
