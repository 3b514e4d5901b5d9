/*
 * When run, passes the decoded bitmap to the task's listener under the task's key; anything the
 * listener throws is printed and swallowed.
 */
package app.common.util.core.helper;

import android.graphics.Bitmap;

public class DecodedImageDelivery implements Runnable {
    public final CachedImageDecodeTask task;
    public final Bitmap bitmap;

    public DecodedImageDelivery(CachedImageDecodeTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            task.listener.notifyBitmap(task.key, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
