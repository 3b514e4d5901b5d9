package ads.nativead.view.container.binder;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Which view of a native ad view is its title, description, button, media and logo, for the
 * binding of the ad's data (the views keep it in their bannerView field).
 */
public class ViewBinder {
    public static final int TITLE = 1;
    public static final int DESC = 2;
    public static final int BUTTON = 3;
    public static final int MEDIA = 4;
    public static final int LOGO = 5;

    public final View root;
    public final SparseIntArray ids = new SparseIntArray();

    public ViewBinder(View root) {
        this.root = root;
    }

    public void notifyShown(int mediaId) {
        ids.put(MEDIA, mediaId);
    }

    public void screenOrientation(int logoId) {
        ids.put(LOGO, logoId);
    }
}
