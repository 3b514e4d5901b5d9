/*
 * Provides one lazily created shared instance that, on each ad request, checks connectivity before
 * forwarding the callback to a request object. With no network, it reports an error through the
 * callback's listener and stops. Otherwise it logs a warning when neither Wi-Fi nor 4G is allowed,
 * but still forwards the request. Any exception along the way is logged, not rethrown.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.model.callback;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ProviderHolder.core.sdk.ads.internal.request.AdListener;
import ProviderHolder.core.sdk.ads.internal.util.AdRequest;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.Logger5;

/**
 * 单例：先检查网络状态，再交给 model 处理
 */
public class CDKeyDialog implements EmptyMarker {
    /**
     * Created once per instance, so every callback forwarded through the singleton reaches this
     * same request object.
     */
    public ProviderHolder.core.sdk.ads.internal.request.CDKeyDialog adView = new ProviderHolder.core.sdk.ads.internal.request.CDKeyDialog();
    public static CDKeyDialog activity;

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one.
     */
    public static EmptyMarker activity() {
        if (activity == null) {
            synchronized (CDKeyDialog.class) {
                if (activity == null) {
                    activity = new CDKeyDialog();
                }
            }
        }
        return activity;
    }

    @Override
    public void adView(AdListener.AdCallback AdCallback) {
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 155));
        try {
            Context context = AppContext.getContext();
            boolean filter = ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.EmptyMarker.checkNet(context);
            if (!filter) {
                // 网络不可用：直接回调失败
                Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 116));
                AdRequest.AdError modernLabel = new AdRequest.AdError();
                modernLabel.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 142));
                // The failure goes through onAdLoaded carrying the error object, and the return
                // below keeps the request from being forwarded.
                AdCallback.listener.onAdLoaded(modernLabel);
                return;
            }

            boolean isWifi = ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.EmptyMarker.isNetAllowed(context, AdNetType.NETWORK_WIFI.value());
            boolean is4g = ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.EmptyMarker.isNetAllowed(context, AdNetType.NETWORK_4G.value());
            // Failing this only logs a warning; the request is still forwarded below.
            boolean free = isWifi || is4g;
            if (!free) {
                Logger5.logWarning(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 38));
            }
            Logger5.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 40));
            adView.addAd(AdCallback);
        } catch (Exception e) {
            Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 163), Base64DecryptUtils.decrypt(new byte[]{}, 50), e);
        }
    }
}
