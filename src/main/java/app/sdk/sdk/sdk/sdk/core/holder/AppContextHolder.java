package app.sdk.sdk.sdk.sdk.core.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.webview.b;

import app.sdk.sdk.sdk.sdk.ad.AdCallback;
import app.sdk.sdk.sdk.sdk.model.AdInfo2;
import app.sdk.sdk.sdk.sdk.model.AdInfoCache;
import app.sdk.sdk.sdk.sdk.sdk.ClickAreaHandler;
import app.sdk.sdk.sdk.sdk.util.ActivityUtils;
import app.sdk.sdk.sdk.sdk.util.AppContext;
import sdk.lib.core.common.base.utils.Logger5;
import app.sdk.sdk.sdk.sdk.util.ThreadUtils;
import app.sdk.sdk.sdk.sdk.util.analytics.AdReporter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

public class AppContextHolder {
    public b wv;
    public ViewGroup view;
    public TemplateAd.TemplateAdInteractionListener listener;
    public AdCallback<BaseAdInfo> display;
    public ClickAreaHandler<BaseAdInfo> click;
    public long startTime;
    public BaseAdInfo ad;

    public AppContextHolder() {
        Context context = AppContext.getContext();
        display = new AdCallback<>(context, HexDecryptUtils.decrypt(new byte[]{}, 197));
        click = new ClickAreaHandler<>(context, display);
    }

    // Clicks carry the view's event info; other events are reported with the ad alone
    public final void trackEvent(AdEvent event) {
        AdCallback<BaseAdInfo> callback = display;
        if (callback == null) {
            return;
        }
        if (event == AdEvent.CLICK) {
            callback.trackClickEvent(event, ad, wv.getViewEventInfo());
        } else {
            callback.trackEvent(event, ad);
        }
    }

    public void render(BaseAdInfo container, ViewGroup view, TemplateAd.TemplateAdInteractionListener listener) {
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 166));
        this.startTime = System.currentTimeMillis();
        this.view = view;
        this.ad = container;
        container.setLaunchActivity(AdInfo2.getInstance().getLaunchActivity());
        this.listener = listener;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppContextHolder.this.view.removeAllViews();
                    AppContextHolder.this.wv = new b(AppContext.getContext());
                    if (container == null) {
                        Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 172));
                        reportRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    if (TextUtils.isEmpty(container.getH5Template())) {
                        Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 228));
                        reportRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    AppContextHolder.this.wv.setTemplateUIControllerAdListener(createStatusListener());
                    AppContextHolder.this.wv.a(container.getH5Template());
                    AppContextHolder.this.view.addView(AppContextHolder.this.wv);
                    reportView();
                } catch (Exception e) {
                    Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 196), e);
                    if (AppContextHolder.this.listener != null) {
                        AppContextHolder.this.listener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    public final StatusListener createStatusListener() {
        return new StatusListener() {
            @Override
            public void onClose() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContextHolder.this.view.removeView(AppContextHolder.this.wv);
                        AppContextHolder.this.wv = null;
                        trackEvent(AdEvent.CLOSE);
                    }
                });
                if (AppContextHolder.this.listener != null) {
                    AppContextHolder.this.listener.onAdDismissed();
                }
            }

            @Override
            public void onClickArea(String clickArea) {
                ClickAreaType clickAreaType = ClickAreaType.typeOf(clickArea);
                if (!AppContextHolder.this.click.checkArea(AppContextHolder.this.ad, clickAreaType)) {
                    return;
                }
                AppContextHolder.this.click.reportClickArea(AppContextHolder.this.ad, clickAreaType);
                trackEvent(AdEvent.CLICK);
                if (AppContextHolder.this.listener != null) {
                    AppContextHolder.this.listener.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                startWebViewActivity(AppContextHolder.this.ad.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                startWebViewActivity(AppContextHolder.this.ad.getAppPermission());
            }
        };
    }

    public final void reportView() {
        Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 76));
        trackEvent(AdEvent.VIEW);
        AdReporter.report(ad.getUpId(), ad, Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 126), startTime, "");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 49));
        if (click != null) {
            click.onDestroy();
        }
        if (view != null) {
            view.removeAllViews();
        }
    }

    public final void startWebViewActivity(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (view == null) {
                return;
            }
            Activity currentActivity = ActivityUtils.getActivity(view);
            if (currentActivity == null || ActivityUtils.isFinishing(currentActivity)) {
                return;
            }
            AdInfoCache.putActivity(ad.getId(), ad);
            Intent intent = new Intent(currentActivity, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 226), ad.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 41), url);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 48));
            currentActivity.startActivity(intent);
            Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 188));
        } catch (Exception e) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 68), e);
        }
    }

    public final void reportRenderError(MimoAdError error) {
        String errorInfo = HexDecryptUtils.decrypt(new byte[]{}, 197) + error.ERROR_CODE + HexDecryptUtils.decrypt(new byte[]{}, 60) + error.ERROR_MSG;
        Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 39), errorInfo);
        AdReporter.report(ad.getUpId(), ad, Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 70), startTime, HexDecryptUtils.decrypt(new byte[]{}, 41));
        if (listener != null) {
            listener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    // Callbacks from the template view: close, click on an area, privacy and permission links
    public interface StatusListener {
        void onClose();

        void onClickArea(String clickArea);

        void onPrivacy();

        void onPermission();
    }
}
