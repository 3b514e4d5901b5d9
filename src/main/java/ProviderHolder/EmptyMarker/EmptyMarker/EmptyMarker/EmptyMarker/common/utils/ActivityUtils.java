/*
 * Converts dp to pixels by screen density and lazily builds a shared BitmapFactory.Options for
 * 16-bit color decoding.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class ActivityUtils {
    public static BitmapFactory.Options adView;

    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5, which rounds to 28 pixels.
        return Math.round(dp * scale);
    }

    /**
     * Callers share the instance held in adView, so a change made to it affects later decodes. On
     * API 19 and below it also halves each image dimension.
     */
    public static BitmapFactory.Options getOptions() {
        if (adView == null) {
            adView = new BitmapFactory.Options();
            adView.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                adView.inSampleSize = 2;
            }
        }
        return adView;
    }

}
