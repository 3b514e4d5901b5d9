/*
 * Builds a native ad view from one of two inflated layouts, fills its title, description and
 * action text from adView, and places media or an icon inside a RatioFrameLayout with a
 * background, a mask and a logo row. bannerView() must run first: it calls initLayout(), which
 * adds the layout and sets startTime, and every later step finds its views through that root.
 * bindAd() then reveals the getContext image view, immediately or after a delay, and starts a
 * looping scale animation on btn_layout. setupBackground() either uses a given bitmap or loads one
 * from getImageUrl() asynchronously, and the loaded bitmap is kept in cachedBitmap, which adView()
 * recycles. The static accessors let the anonymous listeners reach adInfo2, startTime and
 * cachedBitmap.
 */
package ads.nativead.view.container.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.widget.RatioFrameLayout;

import ads.nativead.core.view.ImageLoader.Listeners.ImageListener;
import app.common.util.helper.support.Logger4;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.container.ViewBinder.AdHolder;
import ads.nativead.view.container.base.BaseAdView;
import ads.nativead.view.model.AdInfo;
import ads.nativead.view.model.AdResources;

public class Scheduler extends BaseAdView {

    /**
     * Root of the inflated layout, found by id p8z; it is the AdHolder's root and the view watched
     * by the global layout listener.
     */
    public View startTime;
    public RatioFrameLayout mediaView;
    public LinearLayout logoLayout;
    public ImageView getContext;
    public TextView descriptionText, titleText, actionButton;
    public int adType, layoutRes;
    /**
     * Background bitmap set by setImageViewParams or by a finished image load, and recycled in
     * adView().
     */
    public Bitmap cachedBitmap;

    public Scheduler(@NonNull Context context, @NonNull AdCallback AdCallback) {
        super(context, AdCallback);
    }

    /**
     * Requires adInfo2 to be set; it adds the inflated layout to this view, so it should run only
     * once per instance.
     */
    public final void initLayout() {
        adType = adInfo2.getType();
        switch (adType) {
            case 16:
                layoutRes = R.layout.fjk;
                break;
            case 17:
                layoutRes = R.layout.av9;
                break;
            default:
                // Unsupported types fall back to the default layout
                layoutRes = R.layout.fjk;
                // Resetting adType to 16 makes formatText treat fallback ads like type 16.
                adType = 16;
                adInfo2.reportError(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 119));
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflating with a null parent leaves the root without parent params, so the centered
        // MATCH_PARENT/WRAP_CONTENT params given here are the ones that apply.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), layoutParams);
        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 157)));
        // Must come after addView, because findViewById searches only views already attached under
        // this one.
        startTime = findViewById(R.id.p8z);
    }

    @Override
    public void bannerView() {
        // Runs first, since every findViewById below searches the layout that initLayout inflates.
        initLayout();
        AdHolder bannerView = new AdHolder(startTime);
        bannerView.setActionId(R.id.fqh);
        bannerView.notifyShown(R.id.byv);
        bannerView.activity(R.id.o87);
        bannerView.setCachedBitmap(R.id.fmk);
        bannerView.dispatchShowReport(R.id.j4l);
        this.bannerView = bannerView;

        getContext = findViewById(R.id.yr5);
        // Built in code rather than inflated; it gets id o87, the same id registered with the
        // holder above, and is attached later by setMediaViewParams or setImageViewParams.
        logoLayout = new LinearLayout(getContext());
        descriptionText = findViewById(R.id.fmk);
        mediaView = findViewById(R.id.byv);
        titleText = findViewById(R.id.j4l);
        actionButton = findViewById(R.id.fqh);

        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.o87);

        // The root, media frame and action button are gathered in the inherited dispatchShowReport
        // list; the description view joins only if the layout has one.
        dispatchShowReport.add(startTime);
        dispatchShowReport.add(mediaView);
        dispatchShowReport.add(actionButton);

        // An empty title becomes "", which the next check turns into INVISIBLE, so the view keeps
        // its space in the layout.
        String title = TextUtils.isEmpty(adView.bannerView()) ? "" :
                adView.bannerView();
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(INVISIBLE);
        }

        String button = adView.getDescription();
        // Both the ad's text and the decrypted default pass through formatText, so either may be
        // split when it is four characters long.
        button = TextUtils.isEmpty(button) ? formatText(HexDecryptUtils.decrypt(new byte[]{}, 136)) : formatText(button);
        actionButton.setText(button);

        // descriptionText is null when the inflated layout has no fmk view; then neither its text
        // nor its show-report entry is set.
        if (descriptionText != null) {
            String description = TextUtils.isEmpty(adView.startTime()) ?
                    Base64DecryptUtils.decrypt(new byte[]{}, 92) : adView.startTime();
            descriptionText.setText(description);
            dispatchShowReport.add(descriptionText);
        }
        setViewListener(actionButton);
        // Stays hidden until bindAd makes it visible.
        getContext.setVisibility(View.INVISIBLE);


    }

    /**
     * Only a non-empty string of exactly four characters in a type 16 ad is changed: "ABCD"
     * becomes "AB", then a decrypted separator, then "CD". Strings of length 3 or 5, or any type
     * 17 ad, come back unchanged.
     */
    public final String formatText(String text) {
        String result = text;

        if (!TextUtils.isEmpty(result) && result.length() == 4 && adType == 16) {
            result = result.substring(0, 2) + Base64DecryptUtils.decrypt(new byte[]{}, 164) + result.substring(2);
        }

        return result;
    }


    @Override
    public void bindAd(AdResources AdCallback, String reportTag) {
        super.bindAd(AdCallback, reportTag);
        // The value from getContext(adInfo2) is used as a delay in milliseconds; for example 3000
        // shows the image view three seconds later, while 0 or a negative value shows it at once.
        int adShut = getContext(adInfo2);
        if (adShut > 0) {
            // new Handler() binds to the looper of the calling thread, which runs the delayed
            // runnable.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getContext.setVisibility(VISIBLE);
                }
            }, adShut);

        } else {
            getContext.setVisibility(VISIBLE);

        }
        View buttonLayout = startTime.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Each of the two animators runs 1 to 0.8 and back to 1 on btn_layout, repeating forever.
        ObjectAnimator animator = ObjectAnimator.ofFloat(buttonLayout, Base64DecryptUtils.decrypt(new byte[]{}, 128), 1f, 0.8f, 1f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(buttonLayout, Base64DecryptUtils.decrypt(new byte[]{}, 245), 1f, 0.8f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        // The duration set on the AnimatorSet overrides both children, so each pulse cycle lasts
        // 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(animator).with(animator1);
        // Kept in the inherited notifyAdShown field, which outside code can use to reach the
        // running animation.
        notifyAdShown = animatorSet;
        notifyAdShown.start();

    }

    private void setViewListener(TextView button) {
        // The empty listener makes the whole view clickable while doing nothing with the click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adView.setContext(new CDKeyDialog.EmptyMarker() {
        });

        // onGlobalLayout fires after every layout pass until the listener removes itself.
        startTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Stretch the inner view to the container's size until it covers it
                ViewGroup.LayoutParams params = scale(Scheduler.this).findViewById(R.id.j31).getLayoutParams();
                int adViewWidth = scale(Scheduler.this).getWidth();
                int adViewHeight = scale(Scheduler.this).getHeight();
                View getView = scale(Scheduler.this).findViewById(R.id.j31);
                int childWidth = getView.getWidth();
                int childHeight = getView.getHeight();

                // Example: root 1080x600 and child j31 1080x500 gives params of 1080x600, which
                // triggers another layout. On the next pass the sizes match, so the else branch
                // removes the listener.
                if (childWidth < adViewWidth || childHeight < adViewHeight) {
                    params.width = adViewWidth;
                    params.height = adViewHeight;
                    getView.setLayoutParams(params);
                } else {
                    scale(Scheduler.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        getContext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking getContext calls adView(), which also recycles cachedBitmap.
                adView();
            }
        });
    }

    /**
     * Both notifyShown and getMediaView return adInfo2; the image load callbacks use them to stop
     * early when it is null.
     */
    public static AdInfo notifyShown(Scheduler scheduler) {
        return scheduler.adInfo2;
    }

    public static AdInfo getMediaView(Scheduler scheduler) {
        return scheduler.adInfo2;
    }

    public static View scale(Scheduler scheduler) {
        return scheduler.startTime;
    }

    public static ImageView getImageView(Scheduler scheduler) {
        return scheduler.getContext;
    }

    /**
     * Returns the same bitmap it stores, so a caller can use it inline.
     */
    public static Bitmap setCachedBitmap(Scheduler scheduler, Bitmap bitmap) {
        scheduler.cachedBitmap = bitmap;
        return bitmap;
    }


    /**
     * Background and mask are added first, then the media, then the logo; FrameLayout draws later
     * children on top, so the logo sits above everything.
     */
    @Override
    public void setMediaViewParams(View MediaViewList) {
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;
        // The fixed ratio 1.6 is passed to setRatio and written to the log.
        mediaView.setRatio(1.6F);
        Logger4.adInfo2(HexDecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 207) + 1.6F);
        setupBackground(mediaView, adView.getBackgroundBitmap());
        // A ConstraintLayout is added without the centered MATCH_PARENT params, so it keeps the
        // params it already carries or gets the frame's defaults.
        if (MediaViewList instanceof ConstraintLayout) {
            mediaView.addView(MediaViewList);
        } else {
            mediaView.addView(MediaViewList, mediaParams);
        }
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setImageViewParams(Bitmap icon) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(icon);
        imageView.setId(R.id.cem);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        iconParams.gravity = Gravity.CENTER;
        // The icon is copied to a mutable RGB_565 bitmap for the background, while the icon itself
        // is shown on top; only the copy is stored in cachedBitmap and recycled later.
        cachedBitmap = icon.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaView, cachedBitmap);
        mediaView.addView(imageView, iconParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaView.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }


    @Override
    public String getReportTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 238);
    }

    @Override
    public boolean fillParent() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void adView() {
        // The superclass runs first; after that, a null or already recycled cachedBitmap is
        // skipped, so a second call does nothing here.
        super.adView();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }


    /**
     * Three cases: a given bitmap becomes the background at once; with no bitmap but a URL, a
     * placeholder and mask are added and the image loads asynchronously; with neither, only a
     * background color is set.
     */
    public final void setupBackground(RatioFrameLayout mediaView, Bitmap bitmap) {
        if (bitmap != null) {
            // The inherited notifyAdShown(context, bitmap) builds the background image view, and
            // the FIT_XY mask from drawable be6 is stacked on top of it.
            ImageView bgView = notifyAdShown(getContext(), bitmap);
            mediaView.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.be6);
            mediaView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // A null bitmap here yields an empty background view that the load callback fills
                // later.
                ImageView bgView = notifyAdShown(getContext(), null);
                mediaView.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.be6);
                mediaView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                startTime(imageUrl, new ImageListener() {

                    @Override
                    public void adView(String url, String description) {
                        // If adInfo2 is gone by the time the load fails, the callback only logs
                        // and leaves the view untouched.
                        if (getMediaView(Scheduler.this) == null) {
                            Logger4.activity(HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 8));
                            return;
                        }
                        Logger4.adInfo2(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 99) + description);
                        mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 69)));

                    }

                    @Override
                    public void activity(String url, Bitmap bitmap) {

                        if (notifyShown(Scheduler.this) == null) {
                            Logger4.activity(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 79));
                            return;
                        }
                        // A successful callback with no bitmap is handled like a failure and only
                        // sets a background color.
                        if (bitmap == null) {
                            Logger4.adInfo2(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 2));
                            mediaView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 243)));
                            return;
                        }
                        Logger4.adInfo2(Base64DecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 11));
                        // The loaded bitmap becomes cachedBitmap, so adView() recycles it along
                        // with the view.
                        setCachedBitmap(Scheduler.this, bitmap);
                        bgView.setImageBitmap(bitmap);

                    }

                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 235)));
            }
        }
        // Logged in all three cases, before any asynchronous load has finished.
        Logger4.adInfo2(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 167));
    }
}
