/*
 * Renders a banner ad inside a FrameLayout and reports its lifecycle to an SdkBridge listener.
 * setAdInfo drives the whole flow: it picks a layout from the ad's template type, inflates it into
 * this view, looks up the child views, then decodes the ad's local image on a background executor
 * and binds it on the main thread. Picture layouts show the bitmap in a single ImageView, while
 * other layouts fill a ViewFlipper with copies of it and also set summary, banner text, button
 * style and animation. Ad-area clicks go through one listener factory, which passes the touch
 * record last captured by onInterceptTouchEvent.
 */
package ad.banner.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ProviderHolder.ads.core.base.common.tracker.ActivityUtils;
import app.ads.sdk.core.common.util.ActivityLifecycleDispatcher;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import sdk.lib.core.common.base.utils.AppContext;
import sdk.lib.core.common.base.utils.AppExecutors;
import sdk.lib.core.common.base.utils.CDKeyDialog;
import sdk.lib.core.common.base.utils.Logger5;
import sdk.lib.core.common.base.utils.ResourceIds;

public final class BannerAdView extends FrameLayout {
    public ImageView closeView;
    public Context context;
    public ViewGroup container;
    public ImageView forwardView;
    public long downTime;
    /**
     * Starts at -1 as a marker meaning not yet read; the real scaled slop is fetched on the first
     * intercepted touch.
     */
    public int touchSlop;
    public ImageView iconView;
    /**
     * Holds the layout resource id resolved from the template type; all the is...Layout checks
     * compare against it, so it must be set before initViews runs.
     */
    public int layoutType;
    /**
     * Every callback that reads this, including isCarouselTemplate, needs setAdInfo to have been
     * called first or it will dereference null.
     */
    public BaseAdInfo adInfo;
    public TextView adMarkView;
    public TextView buttonView;
    public ViewGroup bannerRoot;
    public ViewFlipper flipper;
    public ImageView pictureView;
    public TextView summaryView;
    /**
     * May be null; every place that calls it checks first, so events before setViewListener are
     * silently dropped.
     */
    public SdkBridge viewListener;
    /**
     * Replaced by a fresh record on each ACTION_DOWN and filled in on ACTION_UP, then handed to
     * onAdClick.
     */
    public ActivityUtils touchInfo;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.touchSlop = -1;
        // A record exists from the start, so a click that arrives before any intercepted touch
        // still passes a non-null object.
        this.touchInfo = new ActivityUtils();
        this.layoutType = 0;
        this.context = context;
    }

    public void setAdInfo(BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;
        this.layoutType = ResourceIds.getLayoutId(baseAdInfo.getTemplateType());
        // Inflates into this view; the returned container is the root for every later child
        // lookup.
        this.container = (ViewGroup) ActivityLifecycleDispatcher.inflateInto(this.context, this.layoutType, this);
        initViews();
        String imgLocalPath = baseAdInfo.getImgLocalPath();
        // A null or empty path reports failure right away, with no background work, and the view
        // is never made visible on this path.
        if (TextUtils.isEmpty(imgLocalPath)) {
            notifyLoadFailed();
        } else {
            setImage(imgLocalPath);
        }
    }

    // Decodes the image off the main thread, then binds the views on the UI thread.
    private void setImage(final String path) {
        AppExecutors.backgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // decodeFile yields null when the file is missing or cannot be decoded, which is
                // handled on the main thread below.
                final Bitmap bitmap = BitmapFactory.decodeFile(path, ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.ActivityUtils.getOptions());
                // View changes must happen on the UI thread, so binding is posted back after
                // decoding finishes.
                CDKeyDialog.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        String colorName;
                        if (bitmap == null) {
                            BannerAdView.this.notifyLoadFailed();
                            return;
                        }
                        if (!BannerAdView.this.isPictureLayout()) {
                            Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 29));
                            // Clearing first keeps a repeated bind from stacking extra pages into
                            // the flipper.
                            BannerAdView.this.flipper.removeAllViews();
                            // Two pages holding the same bitmap give the flipper something to
                            // switch between.
                            for (int i = 0; i < 2; i++) {
                                View itemView = ActivityLifecycleDispatcher.inflateTyped(BannerAdView.this.context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 33)), ClickAreaType.TYPE_PICTURE);
                                ((ImageView) itemView).setImageBitmap(bitmap);
                                itemView.setOnClickListener(BannerAdView.this.getBannerViewClickListener());
                                BannerAdView.this.flipper.addView(itemView);
                            }
                            // Each page stays for 3000 ms before flipping.
                            BannerAdView.this.flipper.setFlipInterval(3000);
                            BannerAdView.this.flipper.startFlipping();
                            BannerAdView.this.adMarkView.setText(BannerAdView.this.adInfo.getAdMark());
                            TextView textView = BannerAdView.this.summaryView;
                            Resources resources = BannerAdView.this.getResources();
                            // The summary text colour resource is chosen by whether the device is
                            // in night mode.
                            if (EmptyMarker.isNightMode(BannerAdView.this.getContext())) {
                                colorName = HexDecryptUtils.decrypt(new byte[]{}, 52);
                            } else {
                                colorName = HexDecryptUtils.decrypt(new byte[]{}, 4);
                            }
                            textView.setTextColor(resources.getColor(ResourceIds.getColorId(colorName)));
                            BannerAdView.this.summaryView.setText(BannerAdView.this.adInfo.getSummary());
                            BannerAdView.this.refreshBannerText();
                            BannerAdView.this.refreshButtonStyle();
                            BannerAdView.this.playButtonAnimation();
                        } else {
                            Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 50));
                            BannerAdView.this.pictureView.setImageBitmap(bitmap);
                            BannerAdView.this.adMarkView.setText(BannerAdView.this.adInfo.getAdMark());
                        }
                        // Reached for both layout kinds, and only after a successful decode, so
                        // the show callback follows a bound image.
                        BannerAdView.this.showAd();
                    }
                });
            }
        });
    }

    /**
     * Runs only for the banner-text layout; other layouts keep whatever text the inflated layout
     * holds.
     */
    public final void refreshBannerText() {
        if (isBannerTextLayout()) {
            bindBannerText();
        }
    }

    /**
     * Skips a null view, so callers can pass lookups for views that a given layout may not
     * contain.
     */
    public final void bindClick(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    public ViewGroup getBannerRoot() {
        return this.bannerRoot;
    }

    /**
     * For the button layout the banner text is bound now, and 1000 ms later the button is
     * restyled; -1 is the colour int 0xFFFFFFFF, opaque white. The delayed task uses buttonView,
     * so it relies on initViews having set it for this layout.
     */
    public final void refreshButtonStyle() {
        if (isButtonLayout()) {
            bindBannerText();
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BannerAdView.this.buttonView.setTextColor(-1);
                    BannerAdView.this.buttonView.setBackgroundResource(ResourceIds.getDrawableId(HexDecryptUtils.decrypt(new byte[]{}, 129)));
                }
            }, 1000L);
        }
    }

    /**
     * Keyed on the template type string rather than the layout id; for a carousel template the
     * icon is hidden and the button animation started.
     */
    public final void playButtonAnimation() {
        if (isCarouselTemplate()) {
            this.iconView.setVisibility(View.GONE);
            this.buttonView.startAnimation(AnimationUtils.loadAnimation(getContext(), ResourceIds.getAnimId(Base64DecryptUtils.decrypt(new byte[]{}, 105))));
        }
    }

    /**
     * Null checks are needed because picture layouts never set flipper or buttonView.
     */
    public void stopAnimations() {
        Logger5.log(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 130));
        ViewFlipper viewFlipper = this.flipper;
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
        TextView textView = this.buttonView;
        if (textView != null) {
            textView.clearAnimation();
        }
    }

    /**
     * Non-picture layouts bind summary, flipper, button and icon; picture layouts bind only the
     * picture view. Both then bind root, ad mark, close and forward views.
     */
    public final void initViews() {
        if (!isPictureLayout()) {
            this.summaryView = (TextView) ActivityLifecycleDispatcher.findAndBind(this.container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 229)), ClickAreaType.TYPE_SUMMARY);
            this.flipper = (ViewFlipper) ActivityLifecycleDispatcher.findChild(this.container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 27)));
            this.buttonView = (TextView) ActivityLifecycleDispatcher.findAndBind(this.container, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 206)), ClickAreaType.TYPE_BUTTON);
            this.iconView = (ImageView) ActivityLifecycleDispatcher.findChild(this.container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 150)));
            // Glide loads a drawable resource id into the icon view.
            Glide.with(this.context).load(Integer.valueOf(ResourceIds.getDrawableId(Base64DecryptUtils.decrypt(new byte[]{}, 68)))).into(this.iconView);
            bindClick(this.summaryView, getBannerViewClickListener());
            bindClick(this.buttonView, getBannerViewClickListener());
        } else {
            ImageView imageView = (ImageView) ActivityLifecycleDispatcher.findAndBind(this.container, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 219)), ClickAreaType.TYPE_PICTURE);
            this.pictureView = imageView;
            bindClick(imageView, getBannerViewClickListener());
        }
        this.bannerRoot = (ViewGroup) ActivityLifecycleDispatcher.findAndBind(this.container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 25)), ClickAreaType.TYPE_OTHER);
        this.adMarkView = (TextView) ActivityLifecycleDispatcher.findAndBind(this.container, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 14)), ClickAreaType.TYPE_ADMARK);
        this.closeView = (ImageView) ActivityLifecycleDispatcher.findChild(this.container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 140)));
        this.forwardView = (ImageView) ActivityLifecycleDispatcher.findAndBind(this.container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 75)), ClickAreaType.TYPE_FORWARD);
        bindClick(this.bannerRoot, getBannerViewClickListener());
        bindClick(this.adMarkView, getBannerViewClickListener());
        bindClick(this.forwardView, getBannerViewClickListener());
        // The close view gets its own listener, so closing is reported through onCloseClick and
        // never counts as an ad click.
        bindClick(this.closeView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView.this.viewListener != null) {
                    BannerAdView.this.viewListener.onCloseClick();
                }
            }
        });
    }

    /**
     * The layout id is resolved again on each call and compared with the one chosen in setAdInfo.
     */
    public final boolean isPictureLayout() {
        return this.layoutType == ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 185));
    }

    public final boolean isBannerTextLayout() {
        return this.layoutType == ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 75));
    }

    public final boolean isButtonLayout() {
        return this.layoutType == ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 17));
    }

    public final boolean isCarouselTemplate() {
        return this.adInfo.getTemplateType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 130));
    }

    /**
     * Logs and forwards the failure; the view's visibility is left unchanged.
     */
    public void notifyLoadFailed() {
        Logger5.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 197));
        if (this.viewListener != null) {
            this.viewListener.onLoadFailed();
        }
    }

    /**
     * Visibility is set before onAdShow, so the listener receives a view that is already visible.
     */
    public void showAd() {
        Logger5.log(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 222));
        setVisibility(View.VISIBLE);
        if (this.viewListener != null) {
            this.viewListener.onAdShow(this);
        }
    }

    /**
     * Shared by refreshBannerText and refreshButtonStyle; a layout without this text view is
     * skipped by the null check.
     */
    public final void bindBannerText() {
        TextView textView = (TextView) ActivityLifecycleDispatcher.findAndBind(this.container, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 228)), ClickAreaType.TYPE_BUTTON);
        if (textView != null) {
            textView.setText(this.adInfo.getBannerText());
            textView.setOnClickListener(getBannerViewClickListener());
            ActivityLifecycleDispatcher.iconView(textView);
        }
    }

    /**
     * A new listener is made per call, but each reads viewListener and touchInfo only at click
     * time, so it reports the latest touch.
     */
    private View.OnClickListener getBannerViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView.this.viewListener != null) {
                    BannerAdView.this.viewListener.onAdClick(view, BannerAdView.this.touchInfo);
                }
            }
        };
    }

    // Records touch coordinates so a click can report where and how it happened.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // The slop is read lazily, once, on the first intercepted event.
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downTime = System.currentTimeMillis();
            // A fresh record per press keeps up-coordinates from an earlier gesture out of this
            // one.
            this.touchInfo = new ActivityUtils();
            this.touchInfo.firstClickCode = (int) motionEvent.getX();
            this.touchInfo.secondClickCode = (int) motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.touchInfo.thirdClickCode = (int) motionEvent.getX();
            this.touchInfo.fourthClickCode = (int) motionEvent.getY();
            this.touchInfo.fifthClickCode = getWidth();
            this.touchInfo.sixthClickCode = getHeight();
            // Example: down at (100,40) and up at (104,43) give dx 4 and dy 3; with a slop of 8
            // and a press shorter than the tap timeout, the screen location is recorded. A longer
            // move or hold leaves those two fields as the fresh record had them.
            float dx = Math.abs(this.touchInfo.thirdClickCode - this.touchInfo.firstClickCode);
            float dy = Math.abs(this.touchInfo.fourthClickCode - this.touchInfo.secondClickCode);
            // Both times come from currentTimeMillis, so pressTime is in milliseconds, matching
            // getTapTimeout.
            float pressTime = Math.abs(System.currentTimeMillis() - this.downTime);
            if (dx < this.touchSlop && dy < this.touchSlop && pressTime < ViewConfiguration.getTapTimeout()) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                this.touchInfo.seventhClickCode = location[0];
                this.touchInfo.eighthClickCode = location[1];
            }
        }
        // Returns the superclass result, so this method only observes touches and does not take
        // them away from child views.
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Passing null stops all callbacks, since each call site checks for null.
     */
    public void setViewListener(SdkBridge bridge) {
        this.viewListener = bridge;
    }

    /**
     * Callbacks for load failure, close, ad click with its touch record, and display; all are
     * invoked on the main thread by the code above.
     */
    public interface SdkBridge {
        void onLoadFailed();

        void onCloseClick();

        void onAdClick(View view, ActivityUtils touchInfo);

        void onAdShow(BannerAdView bannerAdView);
    }
}
