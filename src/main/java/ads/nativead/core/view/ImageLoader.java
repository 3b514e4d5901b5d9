package ads.nativead.core.view;

import android.graphics.Bitmap;

/**
 * Result of an image download for a native ad view (template.Scheduler).
 */
public class ImageLoader {

    public static class Listeners {

        public interface ImageListener {
            /** the download failed */
            void adView(String url, String description);

            /** the image */
            void activity(String url, Bitmap bitmap);
        }
    }
}
