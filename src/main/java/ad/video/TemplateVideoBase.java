package ad.video;

import android.content.Context;

/**
 * The interstitial template's video area: its views are made by {@link #initView}, and it follows the
 * screen orientation.
 */
public abstract class TemplateVideoBase extends core.ad.media.template.video.player.TemplateVideoBase {

    public TemplateVideoBase(Context context) {
        super(context);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void updateMute(boolean mute);

    public void applyScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
