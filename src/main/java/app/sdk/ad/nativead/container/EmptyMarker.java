/*
 * Builds a native ad view inside this frame and shows it. bindView reads the style from adInfo2
 * and builds either the inflated text layout (initViews) or a bare frame that wraps the ad's own
 * view with a close button (initCloseLayout); it then wires listeners. show() sizes the view
 * through updateLines, then hands text styles to showAd and shows the others itself through
 * onShow, which pulses the button. The media callbacks fill the RatioFrameLayout through loadImage
 * before adding the real image or video on top, and release() recycles the one bitmap kept in
 * bitmapCache.
 */
package app.sdk.ad.nativead.container;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.widget.RatioFrameLayout;

import ads.nativead.view.model.AdResources;
import app.core.common.util.display.DensityUtil;
import app.sdk.ad.nativead.base.BaseEmptyMarker;
import app.sdk.ad.nativead.binder.ViewBinder;
import app.sdk.common.util.image.ImageLoader;
import sdk.core.common.base.util.Logger4;

/*
 * Native ad container: styles 9, 10 and 11 get a compact layout with a close button,
 * all other styles inflate the full layout.
 */
public class EmptyMarker extends BaseEmptyMarker {

    /**
     * Root child of this frame: the inflated layout in initViews or a plain FrameLayout in
     * initCloseLayout; it is also the root handed to ViewBinder.
     */
    public ViewGroup container;

    public EmptyMarker(Context context, BaseEmptyMarker source) {
        super(context, source);
        Base64DecryptUtils.decrypt(new byte[]{}, 179);
    }

    /**
     * Text views and the close control; in the close layout titleView, startTime and animated stay
     * null, and animated is the call-to-action view picked per style.
     */
    public TextView titleView;
    public TextView animated;

    public TextView startTime;
    public ImageView notifyShown;
    public LinearLayout adContainer;
    /**
     * Ratio frame that holds the media; its children are stacked in the order they are added, so
     * later views draw on top.
     */
    public RatioFrameLayout scale;

    /**
     * The one bitmap this view recycles in release(); set to a copy in setImageViewParams or to
     * the downloaded image in loadImage.
     */
    public Bitmap bitmapCache;

    /**
     * Set from adInfo2 in bindView; it picks the layout, the button view and the height.
     */
    public int adStyle;
    /**
     * Height in pixels computed by updateLines.
     */
    public int height;

    @Override
    public void setImageViewParams(final Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cem);
        // Float division, so a 1200x600 bitmap gives 2.0; a zero height gives Infinity or NaN
        // rather than an exception.
        float ratio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
        scale.setRatio(ratio);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // A mutable RGB_565 copy is used as the background; being non-null, it sends loadImage
        // down its bitmap branch, and this copy is what release() recycles.
        bitmapCache = bitmap.copy(Bitmap.Config.RGB_565, true);
        loadImage(scale, bitmapCache);
        scale.addView(imageView, lp);
        int childCount = scale.getChildCount();
        Logger4.debug(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 161) +childCount);
        setGGLogo(adContainer);
    }

    @Override
    public void setMediaViewParams(View videoView) {
        scale.setRatio(1.6f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int dp4 = DensityUtil.dip2px(getContext(), 4.0f);
        lp.rightMargin = dp4;
        lp.gravity = Gravity.CENTER;

        // If the ad has no bitmap, loadImage falls back to downloading from the image URL.
        loadImage(scale, adView.getImageBitmap());
        // Added after the background so the video sits on top, inset 4dp from the right edge.
        scale.addView(videoView, lp);
        Logger4.debug(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 27));
        setGGLogo(adContainer);
    }

    /**
     * Requires adView and adInfo2 to be set, since their getters are called without null checks.
     */
    public final void initViews() {
        // Inflated with a null root, so the layout's own root params are dropped and the params
        // given to addView apply.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.s0r, null);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        titleView = findViewById(R.id.w_v);
        startTime = findViewById(R.id.vu9);
        notifyShown = findViewById(R.id.h6q);
        adContainer = findViewById(R.id.o87);
        scale = findViewById(R.id.byv);
        View contentLayout = findViewById(R.id.n6x);

        // The binder is kept in bannerView; show() later passes its root to notifyAdShown.
        ViewBinder listener = new ViewBinder(container);
        listener.setMediaContainerId(R.id.byv);
        listener.setLogoContainerId(R.id.o87);
        bannerView = listener;
        // Fixed default button text, used only when the ad supplies none.
        String bt = HexDecryptUtils.decrypt(new byte[]{}, 177);
        if (!TextUtils.isEmpty(adView.getButtonText())) {
            bt = adView.getButtonText();
        }

        if (!TextUtils.isEmpty(adView.getTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(adView.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(adView.getDesc())) {
            startTime.setVisibility(VISIBLE);
            startTime.setText(adView.getDesc());
        } else {
            startTime.setVisibility(GONE);
        }

        // With no title, a fixed fallback text is put in the title view.
        if (TextUtils.isEmpty(adView.getTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 36));
        }


        // Style 4 uses its own button view and full-width content; every other style uses the
        // other button and wraps the content width.
        ViewGroup.LayoutParams contentLp = contentLayout.getLayoutParams();
        if (adStyle == 4) {
            animated = findViewById(R.id.qxo);
            bannerView.setButtonId(R.id.qxo);
            contentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            animated = findViewById(R.id.fqh);
            bannerView.setButtonId(R.id.fqh);
            contentLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        animated.setVisibility(VISIBLE);
        animated.setText(bt);
        // Params are set again so that the width change above takes effect on layout.
        contentLayout.setLayoutParams(contentLp);
        // The cast assumes the close view sits in a RelativeLayout; when the position matches a
        // fixed value, the close button is aligned to the parent's right edge.
        String logoHide = adInfo2.getClosePosition();
        if (!TextUtils.isEmpty(logoHide)) {
            boolean isHide = Base64DecryptUtils.decrypt(new byte[]{}, 92).equals(logoHide);
            if (isHide) {
                ((RelativeLayout.LayoutParams)notifyShown.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, notifyShown.getId());
            }
        }
    }

    @Override
    public void bindView() {
        adStyle = adInfo2.getStyle();
        if (adStyle == 9 || adStyle == 10 || adStyle == 11) {
            initCloseLayout();
        } else {
            initViews();
        }
        dispatchShowReport.add(this);
        setListeners();
    }

    public final void setListeners() {
        // Both null checks are needed: animated is never set by initCloseLayout, so compact styles
        // get no download listener.
        if (notifyShown != null) {
            notifyShown.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consume clicks on the container itself
            }
        });
        if (animated != null) {
            setDownloadListener(animated);
        }
    }

    @Override
    public void onShow(AdResources adCallback, String place) {
        super.onShow(adCallback, place);
        if (animated == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(animated, HexDecryptUtils.decrypt(new byte[]{}, 46), 1.0f, 0.8f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(animated, HexDecryptUtils.decrypt(new byte[]{}, 153), 1.0f, 0.8f, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        // The set's duration overrides the children's, so each pulse cycle lasts 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(animator).with(animator2);
        // Stored in the field so the running animation stays reachable after this method returns.
        this.animatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public String getPlaceName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 216);
    }

    @Override
    // 计算界面高上显示不同行数信息
    public boolean updateLines() {
        int newHeight = 0;
        boolean hasTextView = false;
        switch (adStyle) {
            case 1:
                startTime.setLines(2);
                newHeight = 80;
                hasTextView = true;
                break;
            case 2:
                startTime.setLines(2);
                newHeight = 100;
                hasTextView = true;
                break;
            case 4:
                startTime.setLines(3);
                newHeight = 150;
                hasTextView = true;
                break;
            case 3:
                startTime.setLines(3);
                newHeight = 120;
                hasTextView = true;
                break;
            case 10:
                newHeight = 80;
                break;
            case 9:
                newHeight = 50;
                break;
            case 11:
                newHeight = 100;
                break;
            default:
                titleView.setLines(1);
                startTime.setLines(1);
                hasTextView = true;
                newHeight = 50;
        }

        // Example: style 2 gives 100dp, which is 200px on a 2.0-density screen.
        height = DensityUtil.dip2px(getContext(), newHeight);
        // Replaces this view's params, so any height set earlier by the parent is lost.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        return hasTextView;
    }

    @Override
    public void release() {
        // The null and isRecycled checks make a second call harmless, for example a close click
        // followed by another release.
        super.release();
        if (bitmapCache != null && !bitmapCache.isRecycled()) {
            bitmapCache.recycle();
            bitmapCache = null;
        }
    }

    /**
     * Three paths: with a bitmap it adds the image plus an overlay drawable; with only a URL it
     * adds an empty image plus the overlay and fills the image later; with neither it only sets a
     * background colour. Callers add their main view afterwards so it stays on top.
     */
    public final void loadImage(final RatioFrameLayout parent, Bitmap bmp) {
        if (bmp != null) {
            Logger4.debug(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 160));
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            ImageView imgBg = getImageView(getContext(), bmp);
            imgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parent.addView(imgBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView imgFg = new ImageView(getContext());
            imgFg.setScaleType(ImageView.ScaleType.FIT_XY);
            imgFg.setImageResource(R.drawable.be6);
            parent.addView(imgFg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger4.debug(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 86));
                final ImageView img = getImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                parent.addView(img, lp);
                ImageView imgAlpha = new ImageView(getContext());
                imgAlpha.setScaleType(ImageView.ScaleType.FIT_XY);
                imgAlpha.setImageResource(R.drawable.be6);
                parent.addView(imgAlpha, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Runs later, so adInfo2 may be null by then; in that case the result is dropped.
                downloadImage(url, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(final String imageUrl, final Bitmap image) {
                        if (adInfo2 == null) {
                            Logger4.warn(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 20));
                            return;
                        }
                        if (image == null) {
                            Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 215));
                            parent.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 225)));
                        } else {
                            Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 127));
                            // The downloaded bitmap becomes bitmapCache, so release() recycles it
                            // as well.
                            bitmapCache = image;
                            img.setImageBitmap(bitmapCache);
                        }
                    }

                    @Override
                    public void onFail(String imageUrl, String error) {
                        if (adInfo2 == null) {
                            Logger4.warn(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 21));
                            return;
                        }
                        Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 213) + error);
                        // On failure the frame keeps the empty image and gets a fixed background
                        // colour.
                        parent.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 64)));
                    }
                });
            } else {
                Logger4.debug(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 12));
                parent.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 41)));
            }
        }
        // Logged on all three paths.
        Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 197));
    }


    /**
     * Builds the compact layout in code, without an inflated layout.
     */
    public final void initCloseLayout() {

        container = new FrameLayout(getContext());
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ViewBinder listener = new ViewBinder(container);
        listener.setMediaContainerId(R.id.byv);
        bannerView = listener;
        int closeImgSize = DensityUtil.dip2px(getContext(), 18.0f);
        if (adView.notifyAdShown() != null) {
            View view = adView.notifyAdShown();
            try {
                // A view can have only one parent, and addView throws if it already has one, so
                // the ad view is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout scaleContainer = new FrameLayout(getContext());
            // The wrapper takes the media id given to the binder, so it can find the media here.
            scaleContainer.setId(R.id.byv);
            FrameLayout.LayoutParams scaleLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            scaleLp.gravity = Gravity.LEFT | Gravity.TOP;
            // Half the close size (18dp is 54px at density 3, so 27px) shifts the ad down and
            // right, so the close button overlaps its top-left corner.
            scaleLp.leftMargin = closeImgSize / 2;
            scaleLp.topMargin = closeImgSize / 2;
            scaleContainer.addView(view);
            container.addView(scaleContainer, scaleLp);
        }
        // The close button is added even when there is no ad view, and setListeners wires it to
        // release().
        notifyShown = new ImageView(getContext());
        notifyShown.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(closeImgSize, closeImgSize);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        container.addView(notifyShown, lp);
    }

    @Override
    public void show(AdResources adCallback) {
        if (getParent() != null) {
            Logger4.warn(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 195) + this);
            adInfo2.showReport(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                    Base64DecryptUtils.decrypt(new byte[]{}, 213), "", "");
            return;
        }
        // updateLines also sets the height before either branch. Text styles are shown through the
        // base showAd, while compact styles are marked shown, reported with the binder root and
        // animated here.
        if (updateLines()) {
            showAd(adCallback);
            return;
        }

        isShown = true;

        if (bannerView != null) {
            notifyAdShown(bannerView.getRoot());
        }
        onShow(adCallback, getPlaceName());
    }
}
