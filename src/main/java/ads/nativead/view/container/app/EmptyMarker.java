package ads.nativead.view.container.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daldavel.SplashActivity;

import java.util.List;

import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.container.NativeAdCallback;
import ads.nativead.view.container.banner.AdSource;
import ads.nativead.view.container.banner.SdkBridge;
import ads.nativead.view.container.base.ActivityUtils;
import ads.nativead.view.container.base.NativeAdView;
import ads.nativead.view.container.request.GroupedNativeView;
import ads.nativead.view.container.template.Scheduler;
import ads.nativead.view.container.templates.AppContextHolder;
import app.sdk.core.util.common.Logger4;
import sdk.lib.core.common.base.utils.AppContext;
import ads.nativead.view.util.ActivityLifecycleListener;
import ads.nativead.view.util.AdInfo2;
import ads.nativead.view.util.CustomNativeAdCallback;

public class EmptyMarker {
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 178);
    private static final EmptyMarker INSTANCE = new EmptyMarker();

    public static EmptyMarker getInstance() {
        return INSTANCE;
    }

    private SparseArray<CDKeyDialog> nativeDataArray = new SparseArray();

    private SparseArray<NativeAdView> nativeViewArray = new SparseArray();

    private SdkBridge nativeSplashView;

    private NativeAdView getMsgViewByOpentype(Context context, List<AdInfo2> adInfoList, List<NativeAdCallback> nativeAdCallbacks) {
        List<AdInfo2> uncombinedAdInfos = adInfoList;
        for (int i = 0; i < uncombinedAdInfos.size(); i++) {
            if (!uncombinedAdInfos.get(i).getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
                return null;
            }
        }
        return null;
    }

    private NativeAdView getMsgViewByOpentype(Context context, AdInfo2 adInfo, NativeAdCallback nativeAdCallback) {
        NativeAdView baseNativeView = null;
        AdInfo2 adInfo2 = adInfo;
        NativeAdCallback tNativeAdCallback = nativeAdCallback;
        String openType = adInfo2.getOpenType();
        int subType = adInfo2.getSubType();
        char autoSign = (char) -1;
        switch (openType.hashCode()) {
            case -1396342996:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 63))) {
                    autoSign = '\u0002';
                    break;
                }
                break;
            case -985760068:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
                    autoSign = '\u0003';
                    break;
                }
                break;
            case -895866265:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    autoSign = '\u0004';
                    break;
                }
                break;
            case 108417:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 248))) {
                    autoSign = '\u0001';
                    break;
                }
                break;
            case 3226745:
                if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101))) {
                    autoSign = '\u0000';
                    break;
                }
                break;
            case 112202875:
                if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 164))) {
                    autoSign = '\u0005';
                    break;
                }
                break;
        }
        switch (autoSign) {
            case 0:
                baseNativeView = new ads.nativead.view.container.templates.ActivityUtils(context, tNativeAdCallback);
                break;
            case 1:
                baseNativeView = new ads.nativead.view.container.custom.CDKeyDialog(context, tNativeAdCallback);
                break;
            case 2:
                if (subType != 5) {
                    if (subType > 5 && subType < 9) {
                        baseNativeView = new AppContextHolder(context, tNativeAdCallback);
                        break;
                    } else {
                        baseNativeView = new SdkBridge(context, tNativeAdCallback);
                        break;
                    }
                }
                baseNativeView = new AdSource(context, tNativeAdCallback);
                break;
            case 3:
                if (subType != 27) {
                    switch (subType) {
                        case 16:
                        case 17:
                        case 18:
                            baseNativeView = new Scheduler(context, tNativeAdCallback);
                            break;
                        default:
                            baseNativeView = new Scheduler(context, tNativeAdCallback);
                            break;
                    }
                } else {
                    String id = adInfo2.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 52));
                    List<AdInfo2> adInfoList = ActivityLifecycleListener.getInstance().getAdInfoList(id);
                    if (!TextUtils.isEmpty(id) && adInfoList.size() == 2) {
                        baseNativeView = new GroupedNativeView(context, id);
                        break;
                    } else if (adInfoList != null && adInfoList.size() < 2) {
                        baseNativeView = new Scheduler(context, tNativeAdCallback);
                        break;
                    }
                }
                break;
            case 4:
                baseNativeView = new SdkBridge(context, tNativeAdCallback);
                break;
            case 5:
                Intent intent = new Intent(context, SplashActivity.class);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 66), adInfo2.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
        return baseNativeView;
    }

    private void show(AdInfo2 adInfo, CustomNativeAdCallback customNativeAdCallback, NativeAdView nativeView) {
        ActivityUtils nativeADCloseListener = new ActivityUtils() {
            @Override
            public void onClose() {
                if (adInfo.getId() != -1) {
                    EmptyMarker.this.removeBaseNativeView(adInfo.getId());
                    EmptyMarker.this.removeNativeData(adInfo.getId());
                } else {
                    EmptyMarker.this.nativeSplashView = null;
                }
            }
        };
        nativeView.setOnCloseListener(nativeADCloseListener);
        putBaseNativeView(adInfo.getId(), nativeView);
        if (customNativeAdCallback != null) {
            nativeView.show(customNativeAdCallback);
        } else {
            nativeView.show(ActivityLifecycleListener.getInstance().getCallback(adInfo));
        }
    }

    public boolean closeEmbeddedAd(AdInfo2 adInfo) {
        AdInfo2 adInfoById = ActivityLifecycleListener.getInstance().getAdInfoById(adInfo.getId());
        if (adInfoById != null) {
            adInfoById.markClosed(adInfo);
            NativeAdView baseNativeViewById = getBaseNativeViewById(adInfo.getId());
            if (baseNativeViewById != null) {
                baseNativeViewById.adView();
            }
        }
        return false;
    }

    public void closeNativeAD(String slotId) {
        AdInfo2 adInfo = null;
        try {
            for (int i = 0; i < this.nativeDataArray.size(); i++) {
                adInfo = this.nativeDataArray.valueAt(i).getAdInfo();
                Logger4.isCustomRom(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 58) + adInfo.getSlot());
                if (TextUtils.equals(adInfo.getSlot(), slotId) && getBaseNativeViewById(adInfo.getId()) != null) {
                    Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 150) + adInfo.getId());
                    closeNativeAdById(adInfo.getId());
                    break;
                }
            }
        } catch (Exception e) {
            Logger4.isNotEmulated(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 242), e);
        }

    }

    public void closeNativeAdById(int viewId) {
        NativeAdView baseNativeViewById = getBaseNativeViewById(viewId);
        if (baseNativeViewById != null) {
            baseNativeViewById.adView();
        }
    }

    public boolean dispatchNativeAd(AdInfo2 adInfo, CustomNativeAdCallback AdCallback) {
        Logger4.hasBadProperty(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 238) + adInfo.getId());
        AdInfo2 adInfo2 = adInfo;
        String source = adInfo2.getSource();
        CDKeyDialog nativeData = ActivityLifecycleListener.getInstance().getAdData(adInfo2);
        Application application = AppContext.getApplication();
        NativeAdCallback tNativeAdCallback = (NativeAdCallback) nativeData;
        String slot = adInfo2.getSlotName();
        char autoSign = (char) -1;
        if (nativeData == null) {
            Logger4.hasBadProperty(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 117));
            return false;
        }
        NativeAdView baseNativeView;
        switch (source.hashCode()) {
            case -1643404568:
                if (source.equals(Base64DecryptUtils.decrypt(new byte[]{}, 240))) {
                    autoSign = '\u0001';
                    break;
                }
                break;
            case 108417:
                if (source.equals(Base64DecryptUtils.decrypt(new byte[]{}, 89))) {
                    autoSign = '\u0002';
                    break;
                }
                break;
            case 115328330:
                if (source.equals(Base64DecryptUtils.decrypt(new byte[]{}, 117))) {
                    autoSign = '\u0000';
                    break;
                }
                break;
        }
        switch (autoSign) {
            case 0:
                if (!adInfo2.getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
                    adInfo2.putLog(HexDecryptUtils.decrypt(new byte[]{}, 190), adInfo2.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 217)));
                    baseNativeView = new SdkBridge(application, tNativeAdCallback);
                    adInfo2.putLog(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                } else {
                    baseNativeView = getMsgViewByOpentype(application, adInfo2, tNativeAdCallback);
                }
                break;
            case 1:
                baseNativeView = new SdkBridge(application, tNativeAdCallback);
                break;
            case 2:
                baseNativeView = getMsgViewByOpentype(application, adInfo2, tNativeAdCallback);
                if (baseNativeView == null && HexDecryptUtils.decrypt(new byte[]{}, 253).equals(adInfo2.getOpenType())) {
                    return true;
                }
                break;
            default:
                adInfo2.setProperty(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 207) + slot);
                Logger4.hasBadProperty(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 29) + slot);
                removeNativeData(adInfo2.getId());
                return false;
        }
        if (baseNativeView == null) {
            adInfo2.setProperty(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 23));
            Logger4.hasBadProperty(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 87));
            removeNativeData(adInfo2.getId());
            return false;
        }
        NativeAdView shownView = baseNativeView;
        app.common.util.helper.base.Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EmptyMarker.this.show(adInfo, AdCallback, shownView);
            }
        }, 200L);
        return true;
    }

    public void eventCallBack(int viewId, int i, Object o) {
        NativeAdView baseNativeViewById = getBaseNativeViewById(viewId);
        if (i == 1 && baseNativeViewById != null) {
            baseNativeViewById.onClick();
        }
    }

    public NativeAdView getBaseNativeViewById(int viewId) {
        if (viewId >= 0) {
            return this.nativeViewArray.get(viewId);
        }
        return null;
    }

    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return this.nativeDataArray.get(id);
        }
        return null;
    }

    public boolean openEmbeddedAd(CDKeyDialog data, CustomNativeAdCallback customNativeAdCallback) {
        try {
            AdInfo2 adInfo = data.getAdInfo();
            show(adInfo, customNativeAdCallback, new ads.nativead.view.container.custom.CDKeyDialog(AppContext.getApplication(), (NativeAdCallback) data));
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void putBaseNativeView(int id, NativeAdView view) {
        if (id >= 0) {
            this.nativeViewArray.put(id, view);
        }
    }

    public void putNativeData(int adInfoId, Object data) {
        if (adInfoId >= 0 && this.nativeDataArray.get(adInfoId) == null) {
            this.nativeDataArray.put(adInfoId, (CDKeyDialog) data);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            this.nativeViewArray.remove(id);
        }
    }

    public void removeNativeData(int adInfoId) {
        Logger4.isCustomRom(this.TAG, HexDecryptUtils.decrypt(new byte[]{}, 213));
        if (this.nativeDataArray.get(adInfoId) != null) {
            Logger4.isCustomRom(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 45) + adInfoId + Base64DecryptUtils.decrypt(new byte[]{}, 168) + this.nativeDataArray.size());
            this.nativeDataArray.remove(adInfoId);
            Logger4.isCustomRom(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 236) + this.nativeDataArray.size());
            return;
        }
        Logger4.isCustomRom(this.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 51) + adInfoId);
    }

    public void showNatSplash(CDKeyDialog data) {
        SdkBridge baseAdRequest = this.nativeSplashView;
        if (baseAdRequest != null) {
            baseAdRequest.adView();
        }
        AdInfo2 adInfo = data.getAdInfo();
        this.nativeSplashView = new SdkBridge(AppContext.getApplication(), (NativeAdCallback) data);
        show(adInfo, ActivityLifecycleListener.getInstance().getCallback(adInfo), this.nativeSplashView);
    }
}
