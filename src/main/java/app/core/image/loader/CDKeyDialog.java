/*
 * Decides whether a string's digest equals one of two stored static values, and records a view's
 * laid-out width in dp both in the static field i and in app storage. The width is only set after
 * layout, so readers of i see 320 until the listener has run.
 */
package app.core.image.loader;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.android.lib.string.decrypt.HexDecryptUtils;

import com.qq.ads.comm.plugin.util.NumberUtils;

import app.common.util.helper.AppContext;
import app.common.util.helper.LifecycleService;
import sdk.core.common.internal.app.AppContextHolder;

public class CDKeyDialog {

    /**
     * Width in dp; 320 until the layout listener overwrites it.
     */
    public static int i = 320;
    public static String adView = "";
    public static String activity = "";

    /**
     * Empty or null input returns false before digesting; otherwise the digest must equal adView
     * or activity exactly.
     */
    public static boolean isValid(String email) {
        if (TextUtils.isEmpty(email)) return false;
        String encode = LifecycleService.digestSymbols(email);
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
                // Detaching first keeps later layout passes from overwriting the value again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Converts the pixel width to dp using the application context from the holder,
                // not the view's own context.
                int width = CDKeyDialog.i = NumberUtils.pxToDp(AppContextHolder.getInstance().getContext(), view.getWidth());
                AppContext.putInt(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 16), width);
            }
        });
    }
}
