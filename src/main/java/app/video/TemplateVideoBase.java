package app.video;

import android.content.Context;

/**
 * The reward template's video area: its views are made by {@link #setupViews}, and it follows the
 * screen orientation.
 */
public abstract class TemplateVideoBase extends core.ad.media.template.video.player.TemplateVideoBase {

    public TemplateVideoBase(Context context) {
        super(context);
        setupViews(context);
    }

    public abstract void setupViews(Context context);

    public abstract void onMuteChanged(boolean mute);

    public void updateLayoutOrientation(int orientation) {
        this.screenOrientation = orientation;
    }
}
