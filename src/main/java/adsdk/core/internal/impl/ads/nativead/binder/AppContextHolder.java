/*
 * Tracks and reports a native ad's exposure and clicks for one bound view. The constructor builds
 * a tracker from the app context, a bridge wrapping that tracker, and a main-thread handler.
 * setAdInfo supplies the ad data that later events carry. bindView stores the view and listener,
 * installs the click handler and posts an exposure task whose show callback records a VIEW event
 * and then notifies the listener. cancelShow releases the bridge and drops a pending exposure
 * task.
 */
package adsdk.core.internal.impl.ads.nativead.binder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import ProviderHolder.ads.core.base.common.tracker.ActivityUtils;
import ProviderHolder.ads.core.base.common.tracker.EmptyMarker;
import sdk.lib.core.common.base.lifecycle.AppLifecycle;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.Logger5;

public class AppContextHolder {
    public EmptyMarker<BaseAdInfo> bindView;
    public ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker<BaseAdInfo> adBridge;
    public BaseAdInfo adInfo;
    public ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure.EmptyMarker showTask;
    /**
     * Bound to the main looper, so the exposure task runs on the UI thread.
     */
    public Handler handler;
    public View adView;
    public NativeAd.NativeAdInteractionListener listener;

    public AppContextHolder() {
        Context context = AppContext.getContext();
        bindView = new EmptyMarker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 6));
        adBridge = new ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker<>(context, bindView);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Both members are null-checked, and showTask stays null until bindView has run, so calling
     * this earlier only releases the bridge.
     */
    public void cancelShow() {
        if (adBridge != null) adBridge.releaseReceiver();
        if (showTask != null) handler.removeCallbacks(showTask);
    }

    /**
     * Reads adInfo at the moment of the event, so events sent before setAdInfo carry null.
     */
    public final void trackEvent(AdEvent event) {
        Logger5.log(Base64DecryptUtils.decrypt(new byte[]{}, 222), new Object[]{});

        // a click reaches the ad's click monitors with click info (the bound view records no touch)
        if (event == AdEvent.CLICK) {
            bindView.bannerView(event, adInfo, new ActivityUtils());
            return;
        }
        bindView.container(event, adInfo);
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void bindView(View view, NativeAd.NativeAdInteractionListener listener) {
        this.adView = view;  // 绑定视图到视图持有者。
        this.listener = listener;  // 设置广告交互监听器。
        bindClick();  // 绑定视图的点击事件。
        // 创建广告展示任务，用于跟踪广告视图的曝光。
        showTask = new ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure.EmptyMarker(handler, view, new ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.exposure.EmptyMarker.AdLoadListener() {
            @Override
            public void onAdShow() {
                // 当广告展示时，如果有广告信息，设置启动 Activity。
                if (adInfo != null) {
                    // Set before notifyShown, so the VIEW event is sent with the launch activity
                    // already on the ad info.
                    adInfo.setLaunchActivity(AppLifecycle.getCurrentActivity());
                }
                notifyShown();  // 通知广告已展示。
            }
        });
        handler.removeCallbacks(showTask);
        handler.post(showTask);  // 托管展示任务到 Handler，准备执行。
    }

    /**
     * The VIEW event is tracked before the listener hears onAdShow. With no listener, only the
     * tracking happens.
     */
    public final void notifyShown() {
        trackEvent(AdEvent.VIEW);  // 跟踪广告视图事件。
        if (listener != null) listener.onAdShow();  // 通过监听器通知广告展示。
    }

    public final void bindClick() {
        // With no view, no click handler is set, so clicks are neither tracked nor forwarded.
        if (adView == null) return;
        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AdEvent.CLICK);
                // A click goes to the tracker first, then to the bridge with a null second
                // argument, then to the listener.
                adBridge.handleClick(adInfo, null);
                if (listener != null) listener.onAdClick();
            }
        });
    }
}
