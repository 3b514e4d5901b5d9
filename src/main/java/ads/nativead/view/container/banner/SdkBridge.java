/*
 * Builds a banner ad view from a main layout holding a ratio-sized image container and a
 * separately inflated bottom bar with title, description, button and a small image. bannerView
 * must run first, because it sets the container, the bottom bar and its image view that the later
 * calls use. After it, setImageViewParams or setMediaViewParams fills the container with a bitmap
 * or a media view. bindAdView adds the image layers, or loads the picture from the image URL when
 * no bitmap is given. The one bitmap field is shared with the load callback and with release,
 * which recycles it.
 */
package ads.nativead.view.container.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.jh.snwzl.mi.R;
import com.widget.RatioFrameLayout;

import ads.nativead.core.util.image.loader.ImageLoadListener;
import app.sdk.core.util.common.Logger4;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.container.AdViewBinder;
import ads.nativead.view.container.base.BaseAdContainer;

public class SdkBridge extends BaseAdContainer {

    private static final String TAG = SdkBridge.class.getSimpleName();

    private RatioFrameLayout container;

    /**
     * Holds the root of the main inflated layout.
     */
    private View getContext;

    /**
     * The bitmap this container owns and recycles in release: a converted copy or a bitmap
     * delivered by the URL loader.
     */
    private Bitmap bitmap;

    /**
     * Image view in the bottom bar that also receives the ad image or the cover image.
     */
    private ImageView logAdStatus;
    private ImageView iconView;

    private View.OnClickListener clickListener;
    /**
     * Inflated here but not attached to this view; callers get it through getBottomView and place
     * it themselves.
     */
    private RelativeLayout bottomView;


    public SdkBridge(@NonNull Context context, AdCallback adCallback) {
        super(context, adCallback);
    }

    @Override
    public void bannerView() {
        final View inflate = View.inflate(getContext(), R.layout.ckx, null);
        this.getContext = inflate;
        // The builder keeps the root view so the ids registered below can be resolved against the
        // ad's views.
        AdViewBinder.Builder notifyShown = new AdViewBinder.Builder(inflate);
        notifyShown.notifyShown(R.id.aul);
        this.viewBinder = notifyShown;
        this.container = (RatioFrameLayout) inflate.findViewById(R.id.aul);
        this.iconView = (ImageView) inflate.findViewById(R.id.xlt);
        View inflate2 = View.inflate(getContext(), R.layout.l5a, null);
        // The bottom bar is a separate tree, so its children are looked up on it rather than on
        // the main layout.
        this.bottomView = (RelativeLayout) inflate2;

        TextView titleView = (TextView) inflate2.findViewById(R.id.tv_tittle);
        this.logAdStatus = (ImageView) this.bottomView.findViewById(R.id.bmc);
        this.viewBinder.setTitleId(R.id.tv_tittle);
        TextView descView = (TextView) this.bottomView.findViewById(R.id.tv_desc);
        this.viewBinder.setDescId(R.id.tv_desc);
        TextView textView = (TextView) this.bottomView.findViewById(R.id.tv_btn);
        this.viewBinder.setButtonId(R.id.tv_btn);
        this.viewBinder.notifyShown(R.id.aul);
        titleView.setText(this.adView.getTitle());
        descView.setText(this.adView.getDesc());
        textView.setText(this.adView.getButtonText());
        // Collects the three text views in the inherited list used for shown reporting.
        this.dispatchShowReport.add(titleView);
        this.dispatchShowReport.add(descView);
        this.dispatchShowReport.add(textView);
        // The icon is optional; without a bitmap the icon view keeps whatever its layout gives it.
        if (this.adView.getIconBitmap() != null) {
            this.iconView.setImageBitmap(this.adView.getIconBitmap());
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(inflate, layoutParams);
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {

        // Foreground image shown FIT_CENTER above the cropped background layers that bindAdView
        // adds.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(imageBitmap);
        imageView.setId(R.id.cem);
        logAdStatus.setImageBitmap(imageBitmap);
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Small images are not stretched: a 120x300 bitmap fails the width test and is shown at
        // exactly 120x300. A 200x200 bitmap keeps MATCH_PARENT.
        if (width < 150 || height < 150) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // A mutable RGB_565 copy is kept so release can recycle it without touching the caller's
        // bitmap; if the copy comes back null, bindAdView takes the URL path.
        bitmap = imageBitmap.copy(Bitmap.Config.RGB_565, true);
        // Background layers go in before the foreground image, so the FIT_CENTER view sits on top.
        bindAdView(container, bitmap);
        container.addView(imageView, layoutParams);
    }


    /**
     * With a bitmap, stacks a CENTER_CROP image under a FIT_XY drawable overlay. Without one,
     * builds the same two layers with an empty image view and fills it asynchronously from the
     * image URL. With no URL either, only a background colour is set.
     */
    private void bindAdView(RatioFrameLayout adView, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            ImageView contentView = this.createImageView(getContext(), bitmap);
            contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.be6);
            adView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String url = this.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView contentView = this.createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                adView.addView(contentView, params);
                final ImageView logoView = new ImageView(getContext());
                logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                logoView.setImageResource(R.drawable.be6);
                adView.addView(logoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The callbacks only act while the inherited ad info is still set, so a load that
                // finishes after the ad data is gone just logs.
                this.loadImage(url, new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(String imageUrl, String message) {
                        if (SdkBridge.this.adInfo2 == null) {
                            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 167));
                        } else {
                            Logger4.hasBadProperty(SdkBridge.TAG, HexDecryptUtils.decrypt(new byte[]{}, 138) + message);
                            adView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 150)));
                        }

                    }

                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (SdkBridge.this.adInfo2 == null) {
                            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 18));
                        } else {
                            // A failed load leaves the empty image view in place and colours the
                            // container background instead.
                            if (bitmap == null) {
                                Logger4.hasBadProperty(SdkBridge.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 227));
                                adView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 63)));
                            } else {
                                Logger4.hasBadProperty(SdkBridge.TAG, HexDecryptUtils.decrypt(new byte[]{}, 243));
                                // Storing the loaded bitmap in the field hands it to release for
                                // recycling.
                                SdkBridge.this.bitmap = bitmap;
                                contentView.setImageBitmap(SdkBridge.this.bitmap);
                            }

                        }
                    }
                });
            } else {
                adView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 24)));
            }

        }
        Logger4.hasBadProperty(SdkBridge.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 174));

    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the container instead of the image layers.
        this.container.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The cover image is loaded into the bottom bar's image view only when a cover URL exists.
        if (!TextUtils.isEmpty(this.adView.getCoverImageUrl())) {
            Glide.with(mediaView.getContext()).load(this.adView.getCoverImageUrl()).into(this.logAdStatus);
        }
    }

    public RelativeLayout getBottomView() {
        return this.bottomView;
    }

    @Override
    public void release() {
        Logger4.isProductionBuild(TAG, HexDecryptUtils.decrypt(new byte[]{}, 92) + this.adInfo2.getIconUrl());
        // Base cleanup runs before the owned bitmap is recycled; the field is cleared so a second
        // call skips recycling.
        super.release();
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    @Override
    public String getTemplateType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 189);
    }

    @Override
    public boolean canRecycle() {
        return true;
    }

}
