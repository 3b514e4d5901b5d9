/*
 * Abstract FrameLayout base for native ad views: it binds an AdCallback and its AdInfo when built
 * and leaves layout, image, media and display to subclasses. show hands resources on only when ad
 * info exists and the view has no parent. Closing via adView() runs container(1), which stops the
 * animator, empties and unregisters the view, dismisses or reports the ad, notifies the listener
 * and callback, then drops shared references so later shows are refused.
 */
package ads.nativead.view.container.base;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.sdk.core.util.common.Logger4;
import ads.nativead.common.util.tracker.ViewRegistry;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.container.AdContext;
import ads.nativead.view.model.AdInfo;
import ads.nativead.view.model.AdResources;

public abstract class CDKeyDialog extends FrameLayout implements NativeAdView {
    public AdContext.Holder adHolder;
    public AdCallback adView;
    public List<View> dispatchShowReport = new ArrayList<>();
    public boolean getViewBinder;
    public AdInfo adInfo2;
    public List<AdInfo> bindView;
    public Bitmap adInfo;
    public ActivityUtils container;
    /**
     * Animator cancelled and released at the start of any close, so it stops before the children
     * are removed.
     */
    public Animator notifyAdShown;
    public List<AdCallback> activity;


    public CDKeyDialog(@NonNull Context context, AdCallback adCallback) {
        this(context, null, adCallback);
    }

    public CDKeyDialog(@NonNull Context context, @Nullable AttributeSet attrs, AdCallback adCallback) {
        this(context, attrs, 0, adCallback);
    }

    public CDKeyDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdCallback adCallback) {
        super(context, attrs, defStyleAttr);
        adView = adCallback;
        // adView is kept even when null, but adInfo2 and bannerView() are set up only when both
        // the callback and its AdInfo exist; otherwise show() logs and returns.
        if (adCallback != null && adCallback.getAdInfo() != null) {
            adView = adCallback;
            adInfo2 = adCallback.getAdInfo();
            // bannerView() runs inside the superclass constructor, so subclass field initializers
            // have not run yet when it is called.
            bannerView();
        }
    }

    @Override
    public void onClick() {}

    public abstract void setAdResources(AdResources adCallback);

    public abstract void setImageViewParams(android.graphics.Bitmap imagePath);

    public abstract void setMediaViewParams(android.view.View videoView);

    public abstract void dispatchShowReport(NativeAdView activity);

    public abstract void bannerView();


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置关闭广告监听
     */
    @Override
    public void setOnCloseListener(ActivityUtils activityUtils) {
        container = activityUtils;
    }

    /**
     * 关闭事件
     */
    public void container(int showNetImage) {
        // 取消动画
        try {
            // Each close phase has its own try block, so a failure logged in one does not skip the
            // later cleanup steps.
            if (notifyAdShown != null) {
                notifyAdShown.cancel();
                notifyAdShown = null;
            }
        } catch (Exception e) {
            Logger4.isNotEmulated(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 158), e);
        }

        // 移除所有子视图
        try {
            removeAllViews();
            ViewRegistry.unregister(this);
            dispatchShowReport.clear();
        } catch (Exception e) {
            Logger4.isNotEmulated(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 185), e);
        }
        if (adInfo != null) {
            if (!adInfo.isRecycled()) {
                adInfo = null;
            }
        }
        // Any value other than 1 only clears views and the bitmap reference; the listener,
        // callback and ad info stay attached.
        if (showNetImage == 1) {
            try {
                // The close listener is told first, before the ad info is dismissed or reported
                // and before the callback is released.
                if (container != null) {
                    container.onClose();
                }
                if (adInfo2 != null) {
                    // A state other than -1 dismisses the ad; at -1 three events are sent to paths
                    // taken from the ad info instead. load() runs in either case.
                    if (adInfo2.getState() != -1) {
                        adInfo2.dismiss();
                    } else {

                        AdInfo.show(adInfo2.getPath(Base64DecryptUtils.decrypt(new byte[]{}, 222)), AdInfo.Event.onClick, adInfo2.getValue());
                        AdInfo.show(adInfo2.getPath(Base64DecryptUtils.decrypt(new byte[]{}, 221)), AdInfo.Event.close, adInfo2.getValue());
                        AdInfo.show(adInfo2.getPath(HexDecryptUtils.decrypt(new byte[]{}, 11)), AdInfo.Event.dispatchShowReport, adInfo2.getValue());
                    }
                    adInfo2.load();
                }
            } catch (Exception e) {
                Logger4.isNotEmulated(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 34), e);
            }

            try {
                // The callback's adView() is called once, then every reference is dropped, so a
                // repeated close skips these calls and show() is refused.
                if (adView != null) {
                    adView.adView();
                    adView = null;
                }
                container = null;
                adHolder = null;
                adInfo2 = null;
            } catch (Exception e) {
                Logger4.isNotEmulated(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 146), e);
            }
        }

    }


    @Override
    public void adView() {
        // Closing through the interface always takes the full path, including listener and
        // callback notification.
        container(1);
    }

    @Override
    public void show(AdResources adCallback) {
        // No ad info, either never bound or cleared by a close, so nothing is shown.
        if (adInfo2 == null) {
            Logger4.isProductionBuild(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 44));
            return;
        }
        // Already attached to a parent: the attempt is reported through the ad info and the
        // resources are not rebound.
        if (getParent() != null) {
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 152) + this);
            adInfo2.showReport(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 227), "", "");
            return;
        }
        adInfo2(adCallback);
    }

    public abstract void adInfo(AdResources adCallback, String bindView);

    public abstract String bindView();

    public abstract boolean getViewBinder();

    public abstract void adInfo2(AdResources adCallback);

}
