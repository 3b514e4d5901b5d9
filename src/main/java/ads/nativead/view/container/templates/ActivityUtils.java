/*
 * Builds a native ad view that centers the ad's image or media view in a box framed by a GIF
 * border, with a logo row at the bottom right and a close button at the top right. bannerView
 * creates the root frame, the media box and the logo row, and registers them with a ViewBinder.
 * updateLayout then nests the box and the row in the root, stacks the border and the close button
 * above them, and sizes the whole view from four integer config values. setImageViewParams and
 * setMediaViewParams add content to the media box, so they and updateLayout rely on bannerView
 * having run first.
 */
package ads.nativead.view.container.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.widget.RatioFrameLayout;

import ads.nativead.view.container.AdCallback;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import ads.nativead.view.container.base.BaseNativeAdView;
import ads.nativead.view.container.binder.ViewBinder;

import pl.droidsonroids.gif.GifImageView;

/**
 * desc: 围绕图布局
 */
public class ActivityUtils extends BaseNativeAdView {
    /**
     * Root frame added directly to this view; every other child of the template is placed inside
     * it.
     */
    public FrameLayout animated;
    /**
     * Media box that holds the ad content. The field shares its name with View.getContext(), and
     * calls written getContext() still reach that method, not this field.
     */
    public RatioFrameLayout getContext;
    public LinearLayout startTime;

    public ActivityUtils(@NonNull Context context, @NonNull AdCallback adCallback) {
        super(context, adCallback);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // FIT_CENTER scales the bitmap to fit inside the box while keeping its aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getContext.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getContext.addView(view, param);
    }

    @Override
    public void bannerView() {
        animated = new FrameLayout(getContext());
        getContext = new RatioFrameLayout(getContext());
        startTime = new LinearLayout(getContext());
        startTime.setOrientation(LinearLayout.HORIZONTAL);
        animated.setId(R.id.p8z);
        getContext.setId(R.id.byv);
        startTime.setId(R.id.o87);
        addView(animated);
        dispatchShowReport.add(animated);
        ViewBinder adWithView = new ViewBinder(animated);
        // The binder is told which ids hold the media box and the logo row, matching the ids set
        // above.
        adWithView.notifyShown(R.id.byv);
        adWithView.screenOrientation(R.id.o87);
        bannerView = adWithView;
    }

    @Override
    public String getLabel() {
        return HexDecryptUtils.decrypt(new byte[]{}, 51);
    }

    @Override
    public boolean updateLayout() {
        // Each config value goes through Integer.parseInt, so a value that is not a plain integer
        // throws NumberFormatException and the view is never laid out.
        int w = Integer.parseInt(adInfo2.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 151)));
        int topMargin = Integer.parseInt(adInfo2.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 210)));
        int wight = Integer.parseInt(adInfo2.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 219)));
        int height = Integer.parseInt(adInfo2.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 1)));
        int offset = EmptyMarker.dpToPx(getContext(), 2.0F);
        int closeSize = EmptyMarker.dpToPx(getContext(), 15.0F);
        // The media box is wight wide and six fifths as tall, using integer division: a wight of
        // 500 gives 500 by 600 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wight, wight * 6 / 5);
        params.gravity = Gravity.CENTER;
        params.setMargins(offset, offset, offset, offset);
        animated.addView(getContext, params);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        animated.addView(startTime, params1);
        setGGLogo(startTime);
        // The full-size border draws above the media box and the logo row because it is added
        // after them.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        animated.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(closeSize, closeSize);
        params2.gravity = Gravity.TOP | Gravity.RIGHT;
        params2.setMargins(offset, offset, offset, offset);
        // Added last, so the 15 dp close button draws above the border.
        animated.addView(imageView, params2);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });
        // The view itself is wight by height, pushed down by topMargin and right by w.
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(wight, height);
        params3.topMargin = topMargin;
        params3.leftMargin = w;
        setLayoutParams(params3);
        setBackgroundColor(Color.WHITE);
        return true;
    }
}
