package adsdk.internal.core.module.ads.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the interstitial ad.
 */
public class BitmapUtils {

    /** A copy of the frame that outlives the retriever that made it; null stays null. */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
    }
}
