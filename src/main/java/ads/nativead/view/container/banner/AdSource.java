/*
 * Builds a bottom-anchored native banner ad view on top of the base App container. inflateLayout
 * inflates the layout, creates the logo row, registers view ids with an AdViewBinder.Holder, sizes
 * the media area and fills in the title, description and button text. Either setImageViewParams or
 * setMediaViewParams then fills mediaContainer, and both go through addBackgroundImage, which
 * layers a backdrop and a mask under the foreground content. bindData starts a looping shake on
 * the description. close releases coverBitmap, the bitmap shared by the image path and the async
 * loader callback.
 */
package ads.nativead.view.container.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.widget.RatioFrameLayout;

import ads.nativead.view.model.AdInfo;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import ads.nativead.common.support.image.loader.ImageLoadListener;
import app.sdk.core.util.common.Logger4;
import ads.nativead.view.container.AdViewBinder;
import ads.nativead.view.container.AdCallback;
import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.container.base.App;
import ads.nativead.view.model.AdResources;

/**
 * Expects inflateLayout to run before setImageViewParams, setMediaViewParams or bindData, because
 * those use mediaContainer, logoLayout and descriptionText, which only inflateLayout assigns.
 */
public class AdSource extends App {
    /**
     * The value is in dp and is shared by every instance. layoutFullWidth uses it as the banner
     * height, and inflateLayout derives the media width from it.
     */
    public static int baseWidth = 100;
    public RatioFrameLayout mediaContainer;
    public RelativeLayout contentLayout;
    public LinearLayout logoLayout;
    public TextView descriptionText;
    public ViewGroup rootView;
    public Bitmap coverBitmap;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 196);
    }

    public AdSource(@NonNull Context context, AdCallback adCallback) {
        super(context, adCallback);
    }

    // Accessors used by the image load callback.
    public static Bitmap setCoverBitmap(AdSource source, Bitmap bitmap) {
        source.coverBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getCoverBitmap(AdSource source) {
        return source.coverBitmap;
    }

    /**
     * Reads the same adInfo2 field as getAdInfo, so the two accessors always agree.
     */
    public static AdInfo peekAdInfo(AdSource source) {
        return source.adInfo2;
    }

    public static AdInfo getAdInfo(AdSource source) {
        return source.adInfo2;
    }

    @Override
    public void setDownloadListener(TextView downLoadTxt) {
        adView.setDownloadListener(new CDKeyDialog.PayResultListener() {
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        ImageView bannerImage = new ImageView(getContext());
        bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bannerImage.setImageBitmap(bitmap);
        bannerImage.setId(R.id.cem);
        int bitW = bitmap.getWidth();
        int bitH = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Since the first test requires bitW == bitH, this only applies to square bitmaps under
        // 150 px. For example, 120x120 is drawn centred at 120x120 px, while 200x200 or 100x80
        // stays MATCH_PARENT and is scaled by FIT_CENTER.
        if (bitW == bitH && (bitW < 150.0f || bitH < 150.0f)) {
            params.width = bitW;
            params.height = bitH;
        }
        // Keeps a mutable RGB_565 copy as coverBitmap for the backdrop. close later recycles this
        // copy, not the bitmap shown by bannerImage.
        coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The backdrop must be added before bannerImage. FrameLayout draws later children on top,
        // so reversing the order would hide the ad image under the backdrop and mask.
        addBackgroundImage(mediaContainer, coverBitmap);
        mediaContainer.addView(bannerImage, params);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // If adView has no bitmap, addBackgroundImage falls back to loading the image URL.
        addBackgroundImage(mediaContainer, adView.getImageBitmap());
        mediaContainer.addView(mediaView, params);
        setGGLogo(logoLayout);
    }

    /**
     * Picks one of three branches. With a bitmap, it adds it plus a FIT_XY mask. With no bitmap
     * but a non-empty URL, it adds an empty image and mask, then fills the image asynchronously.
     * With neither, it only sets a solid background colour. Callers add their foreground view
     * afterwards so it sits above these layers.
     */
    public final void addBackgroundImage(final FrameLayout container, Bitmap bitI) {
        if (bitI != null) {
            final ImageView banner = createImageView(getContext(), bitI);
            container.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.be6);
            container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder is added right away so the z-order is fixed before the
                // asynchronous load finishes.
                final ImageView banner = createImageView(getContext(), null);
                container.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.be6);
                container.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageLoadListener() {

                    @Override
                    public void onLoadFailed(String url, String error) {
                        // A null adInfo2 makes the callback log and return without touching the
                        // container.
                        if (getAdInfo(AdSource.this) == null) {
                            Logger4.e(HexDecryptUtils.decrypt(new byte[]{}, 16),
                                    HexDecryptUtils.decrypt(new byte[]{}, 175));
                            return;
                        }
                        Logger4.d(Base64DecryptUtils.decrypt(new byte[]{}, 65),
                                Base64DecryptUtils.decrypt(new byte[]{}, 6) + error);
                        // On failure the container gets a plain colour instead of an image. The
                        // mask added above stays in place.
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 245)));
                    }

                    @Override
                    public void onLoadSuccess(String url, Bitmap loaded) {
                        if (peekAdInfo(AdSource.this) == null) {
                            Logger4.e(HexDecryptUtils.decrypt(new byte[]{}, 202),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 141));
                            return;
                        }
                        // A successful callback can still deliver no bitmap, so it is handled like
                        // a failure with a colour fill.
                        if (loaded == null) {
                            Logger4.d(HexDecryptUtils.decrypt(new byte[]{}, 202),
                                    HexDecryptUtils.decrypt(new byte[]{}, 189));
                            container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 191)));
                            return;
                        }
                        Logger4.d(Base64DecryptUtils.decrypt(new byte[]{}, 15),
                                HexDecryptUtils.decrypt(new byte[]{}, 113));
                        // The loaded bitmap replaces coverBitmap directly, so close will recycle
                        // the same bitmap that banner is showing.
                        setCoverBitmap(AdSource.this, loaded);
                        banner.setImageBitmap(getCoverBitmap(AdSource.this));
                    }
                });
            } else {
                // This is reached when there is neither a bitmap nor an image URL.
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 4)));
            }
        }
        Logger4.d(HexDecryptUtils.decrypt(new byte[]{}, 192),
                Base64DecryptUtils.decrypt(new byte[]{}, 228));
    }

    @Override
    public void inflateLayout() {
        // The view is inflated without a parent and then added with explicit params, so it is
        // pinned to the bottom at wrap-content height.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).
                inflate(R.layout.b77, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(rootView, params);
        contentLayout = (RelativeLayout) findViewById(R.id.p8z);
        descriptionText = (TextView) findViewById(R.id.fqh);
        final TextView actionButton = (TextView) findViewById(R.id.fmk);
        TextView nameTxt = (TextView) findViewById(R.id.j4l);
        mediaContainer = (RatioFrameLayout) findViewById(R.id.byv);
        ImageView closeImg = (ImageView) findViewById(R.id.yr5);

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Gets a fixed id so that bindLogo below can refer to this code-built row the same way as
        // the inflated views.
        logoLayout.setId(R.id.o87);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.
                LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(logoLayout, logoParams);

        final AdViewBinder.Holder nativeAd = new AdViewBinder.
                Holder(rootView);

        nativeAd.bindDescription(R.id.fqh);
        nativeAd.bindMedia(R.id.byv);
        nativeAd.bindLogo(R.id.o87);
        nativeAd.bindCta(R.id.fmk);
        nativeAd.bindTitle(R.id.j4l);
        // The binder is stored in the inherited bannerView field so the base class can use the
        // bound views.
        bannerView = nativeAd;
        // media area is 16:9
        ViewGroup.LayoutParams vpLayParams = mediaContainer.getLayoutParams();
        // Multiplying before dividing limits integer truncation. At density 2, 100 dp gives 200
        // px, and 200*16/9 = 355 px of width, so the media area is about 16:9 against the banner
        // height set by layoutFullWidth. The value is assigned to width despite the variable's
        // name.
        int vpHeight = EmptyMarker.dpToPx(getContext(), baseWidth) * 16 / 9;
        vpLayParams.width = vpHeight;
        mediaContainer.setLayoutParams(vpLayParams);

        // Adds these four views to the inherited dispatchShowReport list.
        dispatchShowReport.add(contentLayout);
        dispatchShowReport.add(mediaContainer);
        dispatchShowReport.add(descriptionText);
        dispatchShowReport.add(actionButton);

        String description = "";
        if (!TextUtils.isEmpty(adView.getTitle())) {
            description = adView.getTitle();
        }
        if (!TextUtils.isEmpty(description)) {
            nameTxt.setText(description);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the layout does not shift
            // when there is no title.
            nameTxt.setVisibility(View.INVISIBLE);
        }
        description = adView.getDescription();
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(description);
        } else {
            // An empty description is replaced by a fixed decoded text, so the shaking label is
            // never blank.
            descriptionText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 189));
        }

        actionButton.setText(!TextUtils.isEmpty(adView.getButtonText()) ?
                adView.getButtonText() : HexDecryptUtils.decrypt(new byte[]{}, 21));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });
        closeImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        setDownloadListener(descriptionText);
    }

    @Override
    public void bindData(AdResources ad, String currentType) {
        super.bindData(ad, currentType);
        AnimatorSet animatorSet = new AnimatorSet();
        // endless shake of the text view
        ObjectAnimator tipsLabelAnim = ObjectAnimator.ofFloat(descriptionText,
                HexDecryptUtils.decrypt(new byte[]{}, 213), 0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        tipsLabelAnim.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(tipsLabelAnim);
        // The running set is kept in the inherited notifyAdShown field.
        notifyAdShown = animatorSet;
        animatorSet.start();
    }

    @Override
    public String getAdLabel() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 223);
    }

    @Override
    public boolean layoutFullWidth() {
        // Fills the parent's width at a height of baseWidth dp, for example 100 dp, which is 200
        // px at density 2.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, EmptyMarker.
                dpToPx(getContext(), baseWidth)));
        return true;
    }

    @Override
    public void close() {
        // super.close runs before the recycle. The isRecycled check avoids a second recycle, and
        // nulling the field lets a repeated close do nothing.
        super.close();
        Bitmap bitmap = coverBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

}
