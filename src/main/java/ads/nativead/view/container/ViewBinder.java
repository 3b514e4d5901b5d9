/*
 * Binder for the template native view. Its methods keep their own names but store ids under these
 * keys: setActionId under BUTTON, activity under LOGO, setCachedBitmap under DESC, and
 * dispatchShowReport under TITLE.
 */
package ads.nativead.view.container;

import android.view.View;

/**
 * The view binder of the native template view (template.Scheduler).
 */
public class ViewBinder {

    public static class AdHolder extends ads.nativead.view.container.binder.ViewBinder {
        public AdHolder(View root) {
            super(root);
        }

        public void setActionId(int id) {
            ids.put(BUTTON, id);
        }

        public void activity(int id) {
            ids.put(LOGO, id);
        }

        public void setCachedBitmap(int id) {
            ids.put(DESC, id);
        }

        public void dispatchShowReport(int id) {
            ids.put(TITLE, id);
        }
    }
}
