/*
 * Base for a template's video area, a FrameLayout whose subclasses must supply the background
 * image view and the texture video view. This base only stores shared public state and never
 * touches those views or calls the listener, so playback, drawing and event delivery are all left
 * to subclasses.
 */
package core.ad.media.template.video.player;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * Video area of an ad template: the video view over a background image, the ad it plays, its mute
 * state and who hears the playback.
 */
public abstract class TemplateVideoBase extends FrameLayout {
    public VideoListener videoListener;
    public BaseAdInfo adInfo;
    public boolean muted;
    public int screenOrientation;

    public TemplateVideoBase(Context context) {
        super(context);
    }

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    public void setOnVideoAdListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setMute(boolean mute) {
        // Only records the flag; nothing here tells the player or calls onMuteChanged, so a
        // subclass must apply it.
        this.muted = mute;
    }

    /**
     * Playback events for the listener set through setOnVideoAdListener; onProgressUpdate passes
     * the position and the duration together so a listener can work out progress, e.g. 5000 of
     * 15000 is one third.
     */
    public interface VideoListener {
        void onVideoPrepared();

        void onVideoStart();

        void onVideoBuffering();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onVideoRelease();

        void onProgressUpdate(int currentPosition, int duration);

        void onMuteChanged(boolean mute);

        void hideMuteButton();
    }
}
