/*
 * Builds a wide native ad banner from an inflated layout. The ad's image or media view goes into a
 * ratio frame, a GIF background fills the banner, a logo row sits inside it, and a close button
 * dismisses it. bannerView inflates the layout, looks up its parts and registers them with a
 * ViewBinder. updateLayout then sizes the banner from the ad style and may widen a host group
 * found through HandlerRegistry. The group's earlier width is kept in the animated field, so
 * onClose can put it back before the base class closes the ad.
 */
package ads.nativead.view.container.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.jh.snwzl.mi.R;
import com.widget.RatioFrameLayout;

import ads.nativead.view.container.AdCallback;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import ads.nativead.view.container.base.BaseNativeAdView;
import ads.nativead.view.container.binder.ViewBinder;
import ads.nativead.view.util.HandlerRegistry;

public class AppContextHolder extends BaseNativeAdView {
    /**
     * Media box found in the inflated layout. It is named like View.getContext(), and calls
     * written getContext() still reach that method.
     */
    public RatioFrameLayout getContext;
    /**
     * Close button; updateLayout may change its height depending on the style.
     */
    public ImageView scale;
    public ImageView notifyShown;
    /**
     * Host group width saved before widening. It stays 0 when no widening happens, which makes
     * onClose skip the restore.
     */
    public int animated;
    public View startTime;

    public AppContextHolder(@NonNull Context context, AdCallback adCallback) {
        super(context, adCallback);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Width wraps the bitmap while height fills the box; FIT_CENTER keeps the aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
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
        // Inflating with a null root drops the layout's own layout_ attributes, so addView gives
        // the view default parameters.
        startTime = LayoutInflater.from(getContext()).inflate(R.layout.ird, null);
        addView(startTime);
        getContext = startTime.findViewById(R.id.byv);
        scale = startTime.findViewById(R.id.yr5);
        LinearLayout linearLayout = startTime.findViewById(R.id.o87);
        notifyShown = startTime.findViewById(R.id.e8m);
        ViewBinder adWithView = new ViewBinder(startTime);
        adWithView.notifyShown(R.id.byv);
        adWithView.screenOrientation(R.id.o87);
        bannerView = adWithView;
        getContext.setRatio(1.6f);
        getContext.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(notifyShown);
        setGGLogo(linearLayout);
        dispatchShowReport.add(startTime);
        dispatchShowReport.add(getContext);
        scale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose();
            }
        });

    }


    @Override
    public String getLabel() {
        return HexDecryptUtils.decrypt(new byte[]{}, 51);
    }


    @Override
    public boolean updateLayout() {
        int id = adInfo2.getStyle();
        int k = EmptyMarker.dpToPx(getContext(), 50.0F);
        ViewGroup.LayoutParams layoutParams = scale.getLayoutParams();
        // Style 7 sets k to 80 dp and the close button height to k/4 (20 dp). Style 8 sets k to
        // 100 dp and the height to k/5 (also 20 dp). Any other style keeps 50 dp and the button's
        // inflated height.
        switch (id) {
            case 7: {
                k = EmptyMarker.dpToPx(getContext(), 80.0F);
                int width = k / 4;
                layoutParams.height = width;
                scale.setLayoutParams(layoutParams);
            }
            break;
            case 8: {
                k = EmptyMarker.dpToPx(getContext(), 100.0F);
                int width = k / 5;
                layoutParams.height = width;
                scale.setLayoutParams(layoutParams);
            }
            break;
            default: {
                break;
            }
        }
        // The banner is six times as wide as it is tall: the default 50 dp gives 300 by 50 dp.
        int w = k * 6;
        int h = k;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);
        // The GIF background is sized to cover the whole banner.
        ViewGroup.LayoutParams topParams = notifyShown.getLayoutParams();
        topParams.width = w;
        topParams.height = h;
        notifyShown.setLayoutParams(topParams);
        // Widen the host container if the banner is wider; the old width is restored on close
        ViewGroup viewGroup = HandlerRegistry.getInstance().findGroup(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams1 = viewGroup.getLayoutParams();
            int oldT = layoutParams1.width;
            // The old width is saved only when widening happens, so a narrower banner leaves both
            // the group and animated unchanged.
            if (w > oldT) {
                this.animated = oldT;
                layoutParams1.width = w;
                viewGroup.setLayoutParams(layoutParams1);
            }
        }
        return true;
    }


    @Override
    public void onClose() {

        ViewGroup viewGroup = HandlerRegistry.getInstance().findGroup(HexDecryptUtils.decrypt(new byte[]{}, 125));
        // Restores the saved width before super.onClose, and only when animated holds a positive
        // saved width.
        if (viewGroup != null && animated > 0) {
            ViewGroup.LayoutParams layoutParams1 = viewGroup.getLayoutParams();
            layoutParams1.width = animated;
            viewGroup.setLayoutParams(layoutParams1);
        }
        super.onClose();
    }
}
