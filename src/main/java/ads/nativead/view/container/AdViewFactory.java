/*
 * Binder for the custom native view. setTextId stores its id under BUTTON, so bindTexts writes the
 * button text into that view.
 */
package ads.nativead.view.container;

import android.view.View;

import ads.nativead.view.container.binder.ViewBinder;

/**
 * The view binder of the custom native view (custom.CDKeyDialog).
 */
public class AdViewFactory {

    public static class ContainerHolder extends ViewBinder {
        public ContainerHolder(View root) {
            super(root);
        }

        public void setTextId(int id) {
            ids.put(BUTTON, id);
        }

        public void setImageContainerId(int id) {
            // The MEDIA and LOGO ids are only recorded. In the shown code, bindTexts reads only
            // the title, description and button keys.
            ids.put(MEDIA, id);
        }

        public void setLogoId(int id) {
            ids.put(LOGO, id);
        }
    }
}
