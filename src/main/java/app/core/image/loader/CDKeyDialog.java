package app.core.image.loader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.image.common.ApplicationHolder;
import app.core.lib.base.ui.DisplayUtils;
import app.core.lib.base.util.AdHelper;
import app.core.lib.base.util.LifecycleService;

public class CDKeyDialog {

    public static int i = 320;
    public static String adView = "";
    public static String activity = "";

    public static boolean isValid(String email) {
        if (TextUtils.isEmpty(email)) return false;
        String encode = LifecycleService.encode(email);
        if (adView.equals(encode) || activity.equals(encode)) {
            return true;
        } else {
            return false;
        }
    }

    // Reads the view's width once, after its first layout pass.
    public static void activity(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = CDKeyDialog.i = DisplayUtils.pxToDp(ApplicationHolder.getInstance().getContext(), view.getWidth());
                AdHelper.showAd(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 16), width);
            }
        });
    }
}
