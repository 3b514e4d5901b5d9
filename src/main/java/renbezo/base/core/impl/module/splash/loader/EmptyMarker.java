package renbezo.base.core.impl.module.splash.loader;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import renbezo.base.core.impl.module.common.LoadCallback;
import renbezo.base.core.impl.module.common.cache.ActivityLifecycleDispatcher;
import renbezo.base.core.impl.module.common.cache.DispatcherFactory;
import renbezo.base.core.impl.module.common.fetch.AdFetcher;
import renbezo.base.core.impl.module.common.request.AdRequest;
import sdk.lib.core.common.base.utils.Logger5;
import renbezo.base.core.impl.module.util.ThreadUtils;
import renbezo.base.core.impl.module.util.error.AdError;

/**
 * 使用缓存容器去下载图片
 */
public class EmptyMarker {


    public CDKeyDialog adView;
    public ViewGroup adInfo;
    public AppContextHolder adInfo2;


    public SplashAd.SplashAdListener adListener;

    public ActivityLifecycleDispatcher bindView;


    public static AppContextHolder activity(EmptyMarker AdCallback, AppContextHolder holder) {
        AdCallback.adInfo2 = holder;
        return holder;
    }

    public EmptyMarker() {
        adView = new CDKeyDialog();
        bindView = DispatcherFactory.activity();
    }

    public final void onError(AdError AdCallback) {
        onFailed(AdCallback);
    }

    public final void onFailed(AdError AdCallback) {
        String logException = HexDecryptUtils.decrypt(new byte[]{}, 60) + AdCallback.adView()
                + HexDecryptUtils.decrypt(new byte[]{}, 235) + AdCallback.adInfo2();
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 19), logException);
        if (adListener != null) {
            adListener.onAdLoadFailed(AdCallback.adView(), AdCallback.adInfo2());
        }

    }

    public void bindView() {
        Logger5.bindView(HexDecryptUtils.decrypt(new byte[]{}, 203),
                HexDecryptUtils.decrypt(new byte[]{}, 62));
        if (adView != null) {
            adView.adInfo2();
        }
    }

    /**
     * 广告请求回调
     *
     * @param list 广告响应数据
     */
    public final void handleList(List<BaseAdInfo> list) {
        AdError AdCallback;
        if (list != null && list.size() > 0) {
            BaseAdInfo info = list.get(0);

            if (info != null) {
                loadImage(info);
            } else {
                AdCallback = new AdError(MimoAdError.ERROR_2001);
                onFailed(AdCallback);
            }
        } else {
            AdCallback = new AdError(MimoAdError.ERROR_2001);
            onFailed(AdCallback);
        }
    }

    /**
     * 显示当前要显示的广告
     *
     * @param info 广告数据
     */
    public final void showAd(BaseAdInfo info) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        adView.bindView(info, adInfo, adListener);
    }


    public final void loadImage(BaseAdInfo info) {

        String url = info.getAssetImageUrl();
        boolean useDiskCache = info.isUseMsaDiskLruCache();
        String cachePath = bindView.adView(url, useDiskCache);

        if (!TextUtils.isEmpty(cachePath)) {
            Logger5.activity(Base64DecryptUtils.decrypt(new byte[]{}, 63), new Object[]{});
            info.setImgLocalPath(cachePath);
            showAd(info);
        } else {
            Logger5.activity(Base64DecryptUtils.decrypt(new byte[]{}, 190), new Object[]{});
            AppContextHolder holder = new AppContextHolder(info);
            bindView.bindView(holder);
            bindView.assetUrl(url, useDiskCache);
        }
    }

    public void show(ViewGroup container, String adCode, SplashAd.SplashAdListener splashAdListener) {
        Logger5.activity(HexDecryptUtils.decrypt(new byte[]{}, 223), new Object[]{});
        this.adInfo = container;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adView(EmptyMarker.this).removeAllViews();
            }
        });
        adListener = splashAdListener;

        AdRequest AdCallback = new AdRequest();
        AdCallback.activity = 1;
        AdCallback.adView = adCode;
        AdCallback.bindView = String.valueOf(0);
        AdCallback.adInfo = new LoadCallback() {
            @Override
            public void onSuccess(List<BaseAdInfo> list) {
                Logger5.bindView(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                        HexDecryptUtils.decrypt(new byte[]{}, 201));
                handleList(list);
            }

            @Override
            public void onFailure(AdError AdCallback) {
                String error = HexDecryptUtils.decrypt(new byte[]{}, 210) + AdCallback.adView();
                Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 71), error);
                EmptyMarker.adInfo(EmptyMarker.this, AdCallback);
            }
        };
        AdFetcher.activity().adView(AdCallback);
    }

    public class AppContextHolder implements ActivityLifecycleDispatcher.CacheCallback {
        public BaseAdInfo info;

        public AppContextHolder(BaseAdInfo info) {
            this.info = info;
        }

        @Override
        public void onSuccess(String url) {
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 169) + url);
            if (info == null) return;
            if (TextUtils.equals(url, info.getAssetImageUrl())) {
                reportError(EmptyMarker.this, new AdError(MimoAdError.ERROR_3000));
                //清除任务
                assetUrl(EmptyMarker.this).logMessage(this);
                activity(EmptyMarker.this, null);
            }
        }

        @Override
        public void onFailure(String url) {
            Logger5.activity(HexDecryptUtils.decrypt(new byte[]{}, 175), new Object[]{});
            if (info == null) return;
            if (TextUtils.equals(url, info.getAssetImageUrl())) {
                info.setImgLocalPath(assetUrl(EmptyMarker.this).adView(url, info.isUseMsaDiskLruCache()));
                fourthCount(EmptyMarker.this, info);
                //清除任务
                assetUrl(EmptyMarker.this).logMessage(this);
                activity(EmptyMarker.this, null);
            }
        }
    }

    public static void deadline(EmptyMarker AdCallback, List list) {
        AdCallback.handleList(list);
    }

    public static void adInfo(EmptyMarker AdCallback, AdError moreLabel) {
        AdCallback.onFailed(moreLabel);
    }

    public static void reportError(EmptyMarker AdCallback, AdError moreLabel) {
        AdCallback.onError(moreLabel);
    }

    public static ViewGroup adView(EmptyMarker AdCallback) {
        return AdCallback.adInfo;
    }

    public static ActivityLifecycleDispatcher assetUrl(EmptyMarker AdCallback) {
        return AdCallback.bindView;
    }

    public static void fourthCount(EmptyMarker AdCallback, BaseAdInfo info) {
        AdCallback.showAd(info);
    }

}
