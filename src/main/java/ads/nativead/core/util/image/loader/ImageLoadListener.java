package ads.nativead.core.util.image.loader;

import android.graphics.Bitmap;

/**
 * Result of an image download for a native ad view (banner.SdkBridge): onLoadSuccess(url, message)
 * is the failure, onBitmapLoaded the image.
 */
public interface ImageLoadListener {
    void onLoadSuccess(String url, String message);

    void onBitmapLoaded(String url, Bitmap bitmap);
}
