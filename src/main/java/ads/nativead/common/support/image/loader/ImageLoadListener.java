package ads.nativead.common.support.image.loader;

import android.graphics.Bitmap;

/**
 * Result of an image download for a native ad view (banner.AdSource).
 */
public interface ImageLoadListener {
    void onLoadFailed(String url, String error);

    void onLoadSuccess(String url, Bitmap bitmap);
}
