/*
 * Video media view used by the template: initView inflates a layout into this view, finds the
 * texture video view and a background image, and binds them as the video and picture click areas.
 * A click on either one goes to the one VideoTemplateListener, which also hears about mute
 * changes. applyScreenOrientation swaps the background image between a full-height and a
 * full-width layout.
 */
package ad.template.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.video.TemplateVideoBase;

import adsdk.core.shared.base.internal.click.ViewClickBinder;
import app.ads.sdk.core.common.util.ActivityLifecycleDispatcher;
import sdk.lib.core.common.base.utils.ResourceIds;

@SuppressLint("ClickableViewAccessibility")
public class VideoTemplateView extends TemplateVideoBase {
    /**
     * Root of the inflated layout, searched for the two child views below.
     */
    public View container;
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;
    /**
     * Receives clicks and mute changes; it may be null, and events are then dropped.
     */
    public VideoTemplateListener listener;

    public VideoTemplateView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        container = ActivityLifecycleDispatcher.inflateInto(context,
                ResourceIds.getLayoutId(HexDecryptUtils.decrypt(new byte[]{}, 191)),
                this);
        // The cast requires the view found under this id to be a TextureVideoView in the inflated
        // layout.
        textureVideoView = (TextureVideoView) ActivityLifecycleDispatcher.findAndBind(container,
                ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 216)),
                ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ActivityLifecycleDispatcher.findAndBind(container,
                ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 240)),
                ClickAreaType.TYPE_PICTURE);

        ViewClickBinder.setOnClickListener(backgroundImageView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click made before setTemplateVideoListener is called is ignored, not queued.
                if (listener != null) {
                    listener.onTemplateClick(v);
                }
            }
        });
        ViewClickBinder.setOnClickListener(textureVideoView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTemplateClick(v);
                }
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

    @Override
    public void updateMute(boolean mute) {
        // The base class applies the mute first, then the listener is told the new state.
        setMute(mute);
        if (listener != null) {
            listener.onMuteChanged(mute);
        }
    }

    @Override
    public void applyScreenOrientation(int screenOrientation) {
        super.applyScreenOrientation(screenOrientation);
        // Relies on initView having set backgroundImageView, and on that view having FrameLayout
        // params in the inflated layout.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // Only ORIENTATION_LANDSCAPE makes the background fill the height; any other value makes
        // it fill the width.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(params);
    }

    public void setTemplateVideoListener(VideoTemplateListener listener) {
        this.listener = listener;
    }

    public interface VideoTemplateListener {
        void onTemplateClick(View view);
        void onMuteChanged(boolean mute);
    }
}
