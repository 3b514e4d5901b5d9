package ads.nativead.view.container.binder;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import ads.nativead.view.container.AdCallback;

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

    /** The ad's title, description and button text, in the bound text views that the view left empty. */
    public void bindTexts(AdCallback ad) {
        bindText(TITLE, ad.getTitle());
        bindText(DESC, ad.getDescription());
        bindText(BUTTON, ad.getButtonText());
    }

    private void bindText(int key, String text) {
        View view = root.findViewById(ids.get(key, View.NO_ID));
        if (view instanceof TextView && TextUtils.isEmpty(((TextView) view).getText())) {
            ((TextView) view).setText(text);
        }
    }
}
