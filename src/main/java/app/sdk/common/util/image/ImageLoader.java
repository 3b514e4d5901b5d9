package app.sdk.common.util.image;

import android.graphics.Bitmap;

import app.common.util.core.helper.AdImageLoader;

/**
 * The answer of an image download for the native ad container (BaseEmptyMarker.downloadImage), as
 * AdImageLoader gives it.
 */
public class ImageLoader {

    public interface LoadCallback extends AdImageLoader.Listener {
        void onLoaded(String imageUrl, Bitmap image);

        void onFail(String imageUrl, String error);

        @Override
        default void notifyBitmap(String key, Bitmap bitmap) {
            onLoaded(key, bitmap);
        }

        @Override
        default void notifyFailure(String key, String msg) {
            onFail(key, msg);
        }
    }
}
