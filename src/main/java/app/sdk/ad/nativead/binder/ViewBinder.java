/*
 * Extends the container library's binder with setters that store the media, logo and button view
 * ids in its inherited id map, and it exposes the root view for the ad container.
 */
package app.sdk.ad.nativead.binder;

import android.view.View;

/**
 * The view binder of the native ad container (app.sdk.ad.nativead.container.EmptyMarker).
 */
public class ViewBinder extends ads.nativead.view.container.binder.ViewBinder {

    public ViewBinder(View root) {
        super(root);
    }

    public void setMediaContainerId(int id) {
        ids.put(MEDIA, id);
    }

    public void setLogoContainerId(int id) {
        ids.put(LOGO, id);
    }

    public void setButtonId(int id) {
        ids.put(BUTTON, id);
    }

    public View getRoot() {
        return root;
    }
}
