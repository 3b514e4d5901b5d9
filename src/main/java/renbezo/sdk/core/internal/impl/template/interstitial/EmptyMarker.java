/*
 * Builds and drives the screen of an interstitial video ad. The constructor keeps the context,
 * video view and ad info. bindView inflates the layout for the ad's template type and wires its
 * click handlers, and it registers this object as the video view's listener. The playback
 * callbacks then update the countdown text and forward events to the listener given through
 * setListener. The last position and duration are stored in buttonView and scale, and canShowSkip
 * reads them. bindView must run before bindInfo, setMuteState or any progress callback, because
 * those use the views it assigns.
 */
package renbezo.sdk.core.internal.impl.template.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.a.a.n.a_2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.BitmapUtil;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.ActivityUtils;
import app.ads.sdk.core.common.util.ActivityLifecycleDispatcher;
import renbezo.sdk.core.internal.impl.util.SdkBridge;
import sdk.lib.core.common.base.utils.ResourceIds;

public class EmptyMarker implements a_2.u6b1au7e92u8975u6b1au6b1au8070u6b1au8975_2 {
    public Context instance;
    public InterstitialVideoView adInfo;
    public BaseAdInfo info;
    /**
     * Stays null until setListener is called, and every place that forwards to it checks for null
     * at that moment.
     */
    public InterstitialVideoView.d_2 listener;
    public ProviderHolder.ads.core.base.common.tracker.EmptyMarker<BaseAdInfo> template;
    /**
     * Holds the last playback position in milliseconds from the progress callback, and
     * onVideoStart resets it to 0.
     */
    public long buttonView;
    /**
     * Holds the total duration in milliseconds from the same callback.
     */
    public long scale;
    public View activity;
    public ViewGroup startTime;
    public TextView countdownView;
    public ImageView adInfo2;
    public TextView container;
    public TextView bannerView;
    public TextView adMarkView;
    public TextView iconReady;
    public ImageView adShown;
    public ImageView assetUrl;

    /**
     * Only stores references and creates the event tracker; no views exist until bindView.
     */
    public EmptyMarker(Context context, InterstitialVideoView videoView, BaseAdInfo info) {
        instance = context;
        adInfo = videoView;
        this.info = info;
        template = new ProviderHolder.ads.core.base.common.tracker.EmptyMarker<>(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 172));
    }

    /**
     * Returns a new handler on each call, and it sends the clicked view to listener.a(View).
     * Because the listener is read at click time, calling setListener after binding still takes
     * effect.
     */
    public final View.OnClickListener clickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v);
                }
            }
        };
    }

    /**
     * Returns true only if SdkBridge.adContainers(info) is false, info is non-null and
     * isShowSkipButton agrees. For example, at buttonView 6000 the last argument is true.
     */
    public final boolean canShowSkip() {
        if (SdkBridge.adContainers(info)) {
            return false;
        }
        boolean canSkip = false;
        if (info != null) {
            // Current position, total duration, skip delay in seconds, and whether 5 s have played.
            canSkip = info.isShowSkipButton(buttonView, scale, 5L, buttonView > 5000L);
        }
        return canSkip;
    }

    /**
     * The activity == null guard makes repeat calls do nothing, so handlers are attached only
     * once.
     */
    public void bindView(ViewGroup group) {
        if (activity == null) {
            activity = ActivityLifecycleDispatcher
                    .inflateInto(instance, ResourceIds.getLayoutId(info.getTemplateType()), group);
            startTime = (ViewGroup) ActivityLifecycleDispatcher.findAndBind(activity,
                    ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 88)), ClickAreaType.TYPE_OTHER);
            countdownView = (TextView) ActivityLifecycleDispatcher
                    .findAndBind(activity, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 243)),
                            ClickAreaType.TYPE_COUNTDOWN);
            adInfo2 = (ImageView) ActivityLifecycleDispatcher
                    .findChild(activity, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 107)));
            container = (TextView) ActivityLifecycleDispatcher
                    .findAndBind(activity, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 72)),
                            ClickAreaType.TYPE_BRAND);
            bannerView = (TextView) ActivityLifecycleDispatcher
                    .findAndBind(activity, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 239)),
                            ClickAreaType.TYPE_SUMMARY);
            adMarkView = (TextView) ActivityLifecycleDispatcher
                    .findAndBind(activity, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 54)),
                            ClickAreaType.TYPE_ADMARK);
            iconReady = (TextView) ActivityLifecycleDispatcher
                    .findAndBind(activity, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 131)),
                            ClickAreaType.TYPE_BUTTON);
            adShown = (ImageView) ActivityLifecycleDispatcher
                    .findAndBind(activity, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 16)),
                            ClickAreaType.TYPE_ICON);
            assetUrl = (ImageView) ActivityLifecycleDispatcher
                    .findChild(activity, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 176)));
            // Passes the negation of the video view's f flag to setMuteState.
            adInfo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMuteState(!adInfo.f);
                }
            });
            // If skipping is allowed, it runs the skip-or-finish path and then records a SKIP
            // event. Otherwise the countdown acts as an ordinary ad click.
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canShowSkip()) {
                        dispatchShowReport();
                        template.container(AdEvent.SKIP, info);
                    } else if (listener != null) {
                        listener.a(v);
                    }
                }
            });
            // Calls k on the video view, hides it and calls the listener's no-argument a().
            assetUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adInfo.k();
                    adInfo.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.a();
                    }
                }
            });
            // Registers this object for the video view's callbacks, which the overridden methods
            // below handle.
            adInfo.setOnVideoAdListener(this);
            // setClick ignores a null view, so the click area for an element the lookup did not
            // return is left out.
            setClick(startTime, clickListener());
            setClick(container, clickListener());
            setClick(bannerView, clickListener());
            setClick(adMarkView, clickListener());
            setClick(iconReady, clickListener());
            setClick(adShown, clickListener());
        }
    }

    /**
     * Uses the parameter rather than the stored info field. The icon is decoded only when the
     * local path is non-empty, and it is passed to BitmapUtil.a with a 30 dp pixel size.
     */
    public void bindInfo(BaseAdInfo info) {
        container.setText(info.getBrand());
        bannerView.setText(info.getSummary());
        iconReady.setText(info.getButtonName());
        adMarkView.setText(info.getAdMark());
        ActivityLifecycleDispatcher.iconView(iconReady);
        String iconLocalPath = info.getIconLocalPath();
        if (!TextUtils.isEmpty(iconLocalPath)) {
            Bitmap icon = BitmapUtil.a(BitmapFactory.decodeFile(iconLocalPath, ActivityUtils.getOptions()),
                    ActivityUtils.dpToPx(instance, 30), BitmapUtil.HalfType.ALL);
            adShown.setImageBitmap(icon);
        }
    }

    public final void setClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setListener(InterstitialVideoView.d_2 callback) {
        this.listener = callback;
    }

    @Override
    public void a() {

    }

    @Override
    public void b(boolean mute) {
        // Applies a mute change from the video view to both the player and the icon.
        setMuteState(mute);
    }

    /**
     * Does nothing for ads where SdkBridge.adContainers is true. Otherwise it stores the position
     * and duration that canShowSkip reads, then shows the whole seconds remaining.
     */
    @Override
    public void a(int currPosition, int totalDuration) {
        if (SdkBridge.adContainers(info)) {
            return;
        }
        buttonView = currPosition;
        scale = totalDuration;
        // Remaining time is clamped at 0 and rounded. For example, with a total of 15000 and a
        // position of 4300, 10700 / 1000 = 10.7, which rounds to 11.
        long sec = Math.round((double) Math.round(Math.max(totalDuration - currPosition, 0) / 1000d));
        String text = String.valueOf(sec);
        if (canShowSkip()) {
            // The extra text is appended only while skipping is allowed, so the label changes as
            // soon as the skip condition becomes true.
            text += Base64DecryptUtils.decrypt(new byte[]{}, 186);
        }
        countdownView.setText(text);
    }

    @Override
    public void b() {
        // Runs the end-of-play sequence.
        notifyShown();
    }

    @Override
    public void e() {
        // Hides the mute icon, checking for null in case this arrives before bindView.
        if (adInfo2 != null) {
            adInfo2.setVisibility(View.GONE);
        }
    }

    @Override
    public void d() {

    }

    @Override
    public void onVideoStart() {
        // Resetting the position restarts the 5 s condition used by canShowSkip.
        buttonView = 0;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoEnd() {
        // Natural completion takes the same skip-or-finish path as the skip click.
        dispatchShowReport();
    }

    /**
     * Reports the end to the listener first, then releases the video view. If rewardAutoSkip is
     * set, it also calls listener.a(null) with no view.
     */
    public final void notifyShown() {
        if (listener != null) {
            listener.onVideoEnd();
        }
        releaseVideo();
        if (info.rewardAutoSkip() && listener != null) {
            listener.a(null);
        }
    }

    public final void releaseVideo() {
        // Does nothing when there is no video view or when adContainers is true.
        if (adInfo != null && !SdkBridge.adContainers(info)) {
            adInfo.k();
            adInfo.p();
        }
    }

    /**
     * Called from the countdown click and from onVideoEnd, with 5 passed to getSkipMode alongside
     * the info. When adContainers is true it always calls notifyShown, whose release step then
     * does nothing.
     */
    public final void dispatchShowReport() {
        // Skip mode 0 hides the video and closes; any other mode finishes it as a completed play.
        if (BaseAdInfo.getSkipMode(info, 5) == 0 && !SdkBridge.adContainers(info)) {
            if (adInfo != null) {
                adInfo.k();
                adInfo.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.a();
            }
        } else {
            notifyShown();
        }
    }

    /**
     * The icon's selected state is the inverse of mute. This must not run before bindView, which
     * assigns adInfo2.
     */
    public void setMuteState(boolean mute) {
        adInfo.setMute(mute);
        adInfo2.setSelected(!mute);
    }
}
