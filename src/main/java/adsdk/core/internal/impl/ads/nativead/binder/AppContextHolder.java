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

import adsdk.core.internal.impl.ads.bridge.AdBridge;
import adsdk.core.internal.impl.ads.exposure.AdShowTask;
import adsdk.core.internal.impl.ads.lifecycle.AdInfo2;
import adsdk.core.internal.impl.ads.request.AdRequest;
import adsdk.core.internal.impl.ads.util.AppContext;
import sdk.lib.core.common.base.utils.Logger5;

public class AppContextHolder {
    public AdRequest<BaseAdInfo> bindView;
    public AdBridge<BaseAdInfo> adBridge;
    public BaseAdInfo adInfo;
    public AdShowTask showTask;
    public Handler handler;
    public View adView;
    public NativeAd.NativeAdInteractionListener listener;

    public AppContextHolder() {
        Context context = AppContext.getContext();
        bindView = new AdRequest<>(context, HexDecryptUtils.decrypt(new byte[]{}, 6));
        adBridge = new AdBridge<>(context, bindView);
        handler = new Handler(Looper.getMainLooper());
    }

    public void cancelShow() {
        if (adBridge != null) adBridge.release();
        if (showTask != null) handler.removeCallbacks(showTask);
    }

    public final void trackEvent(AdEvent event) {
        Logger5.log(Base64DecryptUtils.decrypt(new byte[]{}, 222), new Object[]{});

        bindView.track(event, adInfo);
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void bindView(View view, NativeAd.NativeAdInteractionListener listener) {
        this.adView = view;  // 绑定视图到视图持有者。
        this.listener = listener;  // 设置广告交互监听器。
        bindClick();  // 绑定视图的点击事件。
        // 创建广告展示任务，用于跟踪广告视图的曝光。
        showTask = new AdShowTask(handler, view, new AdShowTask.AdCallback() {
            @Override
            public void onAdShow() {
                // 当广告展示时，如果有广告信息，设置启动 Activity。
                if (adInfo != null) {
                    adInfo.setLaunchActivity(AdInfo2.getInstance().getLaunchActivity());
                }
                notifyShown();  // 通知广告已展示。
            }
        });
        handler.removeCallbacks(showTask);
        handler.post(showTask);  // 托管展示任务到 Handler，准备执行。
    }

    public final void notifyShown() {
        trackEvent(AdEvent.VIEW);  // 跟踪广告视图事件。
        if (listener != null) listener.onAdShow();  // 通过监听器通知广告展示。
    }

    public final void bindClick() {
        if (adView == null) return;
        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(AdEvent.CLICK);
                adBridge.track(adInfo);
                if (listener != null) listener.onAdClick();
            }
        });
    }
}
