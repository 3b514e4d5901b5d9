/*
 * Renders one banner ad from a BaseAdInfo inside a FrameLayout, inflating the layout its template
 * type picks and filling whichever text, image, flipper, mark and five-elements views that layout
 * contains. bind must be called first: it stores the activity and ad, inflates and wires the
 * views, then either reports onDismiss when there is no local image path or loads the image and
 * calls show. Clicks on the content areas go to the listener's onAdClick together with touchPoint,
 * which onInterceptTouchEvent rebuilds for every gesture, and the close button goes to onClose.
 * release stops the flipper and countdown animations that setImage and resetCountdown start.
 */
package ad.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.cache.AdInfoCache;
import ProviderHolder.ads.core.base.common.tracker.ActivityUtils;
import adsdk.core.shared.base.internal.util.DimenUtils;
import app.ads.sdk.core.common.util.ActivityLifecycleDispatcher;
import app.ads.sdk.ui.core.anim.CDKeyDialog;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import sdk.lib.core.common.base.utils.AppExecutors;
import sdk.lib.core.common.base.utils.Logger5;
import sdk.lib.core.common.base.utils.ResourceIds;

public final class BannerView extends FrameLayout {
    public Context context;
    public Activity activity;
    public ViewGroup container;
    public BaseAdInfo adInfo;
    public BannerAdTemplateType templateType;

    public BannerViewListener listener;
    public ImageView closeButton;
    public ImageView image;
    public ViewGroup bannerRoot;
    public TextView adMark;
    public TextView downloadButton;
    public TextView summary;
    public ViewFlipper flipper;
    public ImageView forwardButton;
    /**
     * A value of -1 means the scaled touch slop has not been read yet; onInterceptTouchEvent fills
     * it on the first event and reuses it afterwards.
     */
    public int touchSlop = -1;
    public long touchDownTime;
    public MimoTemplateFiveElementsView fiveElementsView;
    /**
     * Created on first use by resetCountdown and set back to null by release, so the next reset
     * builds a fresh one.
     */
    public CDKeyDialog countdown;
    /**
     * Starts non-null so a click listener or an ACTION_UP that arrives before any ACTION_DOWN
     * still has an object to read or write.
     */
    public ActivityUtils touchPoint = new ActivityUtils();

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The ad and activity are stored before inflating because initViews and openWebView read them.
     */
    public void bind(Activity activity, BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        this.activity = activity;
        // The template type chosen here decides both the inflated layout and, later in setImage,
        // whether the flipper or the single image view is filled.
        templateType = BannerAdTemplateType.typeOf(adInfo);
        container = (ViewGroup) ActivityLifecycleDispatcher.inflateInto(context, templateType.getLayoutId(adInfo.isUseAppElements()), this);
        initViews();

        String imgLocalPath = adInfo.getImgLocalPath();
        // With no local image the banner is never made visible, so the listener only ever receives
        // onDismiss for this ad.
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyDismiss();
        } else {
            setImage(imgLocalPath);
        }
    }

    /**
     * Each view is looked up in the inflated container and registered under its click area type; a
     * layout may lack any of them, so every later use is guarded by a null check.
     */
    public final void initViews() {
        summary = (TextView) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 179)), ClickAreaType.TYPE_SUMMARY);
        flipper = (ViewFlipper) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 41)), ClickAreaType.TYPE_PICTURE);
        downloadButton = (TextView) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 231)), ClickAreaType.TYPE_BUTTON);
        image = (ImageView) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 168)), ClickAreaType.TYPE_PICTURE);
        bannerRoot = (ViewGroup) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 171)), ClickAreaType.TYPE_OTHER);
        adMark = (TextView) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 89)), ClickAreaType.TYPE_ADMARK);
        // The close button is looked up without registering a click area.
        closeButton = (ImageView) ActivityLifecycleDispatcher.findChild(container, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 57)));
        forwardButton = (ImageView) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 244)), ClickAreaType.TYPE_FORWARD);
        fiveElementsView = (MimoTemplateFiveElementsView) ActivityLifecycleDispatcher.findAndBind(container, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 154)), ClickAreaType.TYPE_OTHER);

        // The getter returns a new listener each time, but they all behave the same and read
        // listener and touchPoint at click time.
        setClickListenerIfPresent(summary, getBannerViewClickListener());
        setClickListenerIfPresent(downloadButton, getBannerViewClickListener());
        setClickListenerIfPresent(bannerRoot, getBannerViewClickListener());
        setClickListenerIfPresent(adMark, getBannerViewClickListener());
        setClickListenerIfPresent(forwardButton, getBannerViewClickListener());
        setClickListenerIfPresent(closeButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        // Texts come straight from the ad info and are only set on views this template's layout
        // actually has.
        if (downloadButton != null) {
            downloadButton.setText(adInfo.getBannerText());
        }
        if (adMark != null) {
            adMark.setText(adInfo.getAdMarkSpannable());
        }

        if (summary != null) {
            summary.setText(adInfo.getSummary());
        }

        if (fiveElementsView != null) {
            fiveElementsView.setTextColor(templateType.getFiveElementsTextColor());
            fiveElementsView.a(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, templateType.isFiveElementsHasShadowLayer());
            // Both item callbacks pass their string argument to openWebView, which treats it as
            // the URL to load.
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                @Override
                public void a(View v, String title) {
                    openWebView(title);
                }

                @Override
                public void b(View v, String title) {
                    openWebView(title);
                }
            });
        }
    }

    /**
     * touchPoint is read when the click fires, not when the listener is made, so the coordinates
     * recorded by the latest gesture are the ones reported.
     */
    private OnClickListener getBannerViewClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick(v, touchPoint);
                }
            }
        };
    }

    /**
     * The background task only posts back to the main thread, so all view and Glide work below
     * runs on the main thread.
     */
    private void setImage(String path) {
        AppExecutors.backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                sdk.lib.core.common.base.utils.CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // TEMPLATE_2 shows the picture in the ViewFlipper; every other template
                        // loads it into the single image view.
                        if (templateType == BannerAdTemplateType.TEMPLATE_2) {
                            flipper.setOnClickListener(getBannerViewClickListener());
                            flipper.removeAllViews();
                            // Two ImageViews load the same path with a centre crop and resource
                            // placeholder and error drawables, giving the flipper two children to
                            // alternate between.
                            for (int i = 0; i < 2; ++i) {
                                ImageView img = new ImageView(getContext());
                                Glide.with(getContext())
                                        .load(path)
                                        .centerCrop()
                                        .error(ResourceIds.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 81)))
                                        .placeholder(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 240)))
                                        .into(img);
                                flipper.addView(img, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            }
                            // View outlines exist only from Lollipop on; there the flipper is
                            // clipped to an outline provider built from 2.18 dp converted to
                            // pixels.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                flipper.setOutlineProvider(new DimenUtils(EmptyMarker.dpToPx(getContext(), 2.18F)));
                                flipper.setClipToOutline(true);
                            }
                            // With an interval of 3000 ms the two children alternate every three
                            // seconds until release calls stopFlipping.
                            flipper.setFlipInterval(3000);
                            flipper.startFlipping();
                            // Only the flipper template starts the countdown animation on the
                            // download button.
                            resetCountdown();
                        } else {
                            // The click listener is attached after the load is requested; show
                            // then runs for both branches.
                            Glide.with(getContext()).load(path).into(image);
                            image.setOnClickListener(getBannerViewClickListener());
                        }
                        show();
                    }
                });
            }
        });

    }

    /**
     * Without a download button there is nothing to animate, so no countdown is created.
     */
    public final void resetCountdown() {
        if (downloadButton == null) {
            return;
        }
        // A countdown that is still animating gets adInfo2 before it is prepared and started again
        // on the same button.
        if (countdown != null && countdown.isAnimating()) {
            countdown.adInfo2();
        }
        if (countdown == null) {
            countdown = new CDKeyDialog(false);
        }
        countdown.prepare(downloadButton);
        countdown.startAnimation();
    }

    /**
     * Returns quietly for an empty URL or an activity that ActivityUtil reports as not alive.
     */
    public final void openWebView(String clickUrl) {
        try {
            if (TextUtils.isEmpty(clickUrl)) {
                return;
            }
            if (!ActivityUtil.isActivityAlive(activity)) {
                return;
            }
            // The ad is stored in AdInfoCache under its id, and the same id goes into the intent
            // as an extra.
            AdInfoCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(activity, WebViewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is set on the intent before startActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 249), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 190), clickUrl);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 247));
            activity.startActivity(intent);
            Logger5.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        } catch (Exception e) {
            // Any exception while building or starting the intent is logged here and never reaches
            // the click callback that called this method.
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 247), e);
        }
    }

    public void setViewListener(BannerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Lets initViews wire views that the inflated layout may not contain without a null check at
     * every call.
     */
    public final void setClickListenerIfPresent(View view, OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Safe to call before bind or more than once: each resource is checked for null, and the
     * countdown is dropped so a later resetCountdown starts over.
     */
    public void release() {
        Logger5.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 141));
        if (flipper != null) {
            flipper.stopFlipping();
        }
        if (downloadButton != null) {
            downloadButton.clearAnimation();
        }
        if (countdown != null) {
            countdown.adInfo2();
            countdown = null;
        }
    }

    /**
     * Visibility is set before onShown so the listener sees the banner already visible.
     */
    public void show() {
        Logger5.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 120));
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    /**
     * onAdClick comes from the content areas, onClose from the close button, onShown from show and
     * onDismiss from notifyDismiss when bind finds no image.
     */
    public interface BannerViewListener {
        public void onAdClick(View v, ActivityUtils pointSize);

        public void onDismiss();

        public void onShown(BannerView view);

        public void onClose();
    }

    /**
     * Called from bind when the ad has no local image path.
     */
    public void notifyDismiss() {
        Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 56));
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public ViewGroup getBannerRoot() {
        return bannerRoot;
    }

    public TextView getDownLoadView() {
        return downloadButton;
    }

    // Records the touch coordinates and the view's screen position for click reporting.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // ViewConfiguration is queried once; later events reuse the cached slop.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            // A new object per ACTION_DOWN means an earlier gesture's values never leak into the
            // current one.
            touchPoint = new ActivityUtils();
            touchPoint.firstClickCode = (int) event.getX();
            touchPoint.secondClickCode = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The up position and this view's width and height are written on every ACTION_UP,
            // even when the gesture turns out not to be a tap.
            touchPoint.thirdClickCode = (int) event.getX();
            touchPoint.fourthClickCode = (int) event.getY();
            touchPoint.fifthClickCode = getWidth();
            touchPoint.sixthClickCode = getHeight();
            float offsetX = Math.abs(touchPoint.thirdClickCode - touchPoint.firstClickCode);
            float offsetY = Math.abs(touchPoint.fourthClickCode - touchPoint.secondClickCode);
            float touchTimeOffset = Math.abs(System.currentTimeMillis() - touchDownTime);
            // A tap needs both offsets under the slop and the duration under the tap timeout: with
            // slop 8, down at (100,50) and up at (104,52) after 80 ms, offsets 4 and 2 pass and,
            // if the timeout is 100 ms, the screen position is recorded; a 20 px drag leaves those
            // two fields as ACTION_DOWN's new object held them.
            if (offsetX < touchSlop && offsetY < touchSlop && touchTimeOffset < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                touchPoint.seventhClickCode = location[0];
                touchPoint.eighthClickCode = location[1];
            }
        }
        // The event is only observed; the superclass result is returned, so children still receive
        // it.
        return super.onInterceptTouchEvent(event);
    }
}
