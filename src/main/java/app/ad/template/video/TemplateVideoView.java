/*
 * Supplies the video surface for template ads. setupViews inflates a layout into this view and
 * finds a TextureVideoView and a background ImageView, registering each as a click area, and the
 * getters hand them to the base class. Orientation changes resize the background image, and mute
 * changes are applied to this view and then passed on to an optional VideoListener.
 */
package app.ad.template.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import adsdk.core.shared.base.internal.click.ViewClickBinder;
import app.ads.sdk.core.common.util.ActivityLifecycleDispatcher;
import sdk.lib.core.common.base.utils.ResourceIds;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends app.video.TemplateVideoBase {

    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;
    public View rootView;
    public VideoListener templateVideoListener;

    public TemplateVideoView(Context context) {
        super(context);
    }

    /**
     * In landscape the background image takes the full height, with its width following its
     * content. Any other value, portrait included, gives full width and content height.
     * backgroundImageView must already be set by setupViews, or this throws a
     * NullPointerException.
     */
    @Override
    public void updateLayoutOrientation(int orientation) {
        super.updateLayoutOrientation(orientation);
        FrameLayout.LayoutParams imageViewParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            imageViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(imageViewParams);
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // Mute is applied to this view first, and the listener is told only if one has been set.
        setMute(isMute);
        if (templateVideoListener != null) {
            templateVideoListener.onMuteChanged(isMute);
        }
    }

    @Override
    public void setupViews(Context context) {
        // Inflates the layout into this view and then finds its two children, registering the
        // texture view as the video click area and the image as the picture click area.
        rootView = ActivityLifecycleDispatcher.inflateInto(context, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 158)), this);
        textureVideoView = (TextureVideoView) ActivityLifecycleDispatcher.findAndBind(rootView, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 9)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ActivityLifecycleDispatcher.findAndBind(rootView, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 142)), ClickAreaType.TYPE_PICTURE);
        ViewClickBinder.setOnClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on the video area are consumed without action
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    /**
     * Only one listener is kept, so a new call replaces the old one, and null stops forwarding.
     */
    public void setTemplateVideoListener(VideoListener listener) {
        this.templateVideoListener = listener;
    }

    /**
     * Called after each mute change has been applied to the view.
     */
    public interface VideoListener {
        void onMuteChanged(boolean isMute);
    }
}
