/*
 * Two view binders for the banner cards. Each setter records a view id in the inherited ids map
 * under one of the ViewBinder keys, and bindTexts later looks up those keys. Calling a setter
 * again for the same key replaces the earlier id.
 */
package ads.nativead.view.container;

import android.view.View;

import ads.nativead.view.container.binder.ViewBinder;

/**
 * The view binders of the card views (banner.AdSource: Holder, banner.SdkBridge: Builder).
 */
public class AdViewBinder {

    /**
     * Covers all five keys. The media and logo ids are set here through bindMedia and bindLogo.
     */
    public static class Holder extends ViewBinder {
        public Holder(View root) {
            super(root);
        }

        public void bindTitle(int id) {
            ids.put(TITLE, id);
        }

        public void bindDescription(int id) {
            ids.put(DESC, id);
        }

        public void bindCta(int id) {
            ids.put(BUTTON, id);
        }

        public void bindMedia(int id) {
            ids.put(MEDIA, id);
        }

        public void bindLogo(int id) {
            ids.put(LOGO, id);
        }
    }

    /**
     * Has setters only for title, description and button. The inherited notifyShown and
     * screenOrientation still set MEDIA and LOGO.
     */
    public static class Builder extends ViewBinder {
        public Builder(View root) {
            super(root);
        }

        public void setTitleId(int id) {
            ids.put(TITLE, id);
        }

        public void setDescId(int id) {
            ids.put(DESC, id);
        }

        public void setButtonId(int id) {
            ids.put(BUTTON, id);
        }
    }
}
