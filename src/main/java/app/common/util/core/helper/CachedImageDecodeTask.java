/*
 * Runnable that decodes the image file cached for a key and hands the bitmap to the listener,
 * through a DecodedImageDelivery posted on HandlerHolder's handler. The file path is looked up in
 * the loader's cache by key. A missing file, or any throwable while decoding, is reported to the
 * listener directly from the thread running the task.
 */
package app.common.util.core.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import app.common.util.core.task.CDKeyDialog;
import app.common.util.helper.base.Scheduler.HandlerHolder;
import app.common.util.core.tools.utils;

public class CachedImageDecodeTask extends CDKeyDialog {
    /**
     * The loader's cache gives the file path for a key, and it is read again at each use.
     */
    public final AdImageLoader loader;
    public final String key;
    public final AdImageLoader.Listener listener;

    public CachedImageDecodeTask(AdImageLoader loader, String key, AdImageLoader.Listener listener) {
        this.loader = loader;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        if(new File(this.loader.cache.get(this.key)).exists()){
            Bitmap bitmap;
            try {
                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 105) + this.loader.cache.get(this.key));
                bitmap = BitmapFactory.decodeFile(this.loader.cache.get(this.key));
                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 215) + (bitmap == null));
                utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 113) + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{}, 0) + AdImageLoader.formatSize(bitmap.getByteCount()));
                if(bitmap != null){
                    // The listener is called when the handler runs the delivery, not here.
                    HandlerHolder.getInstance().post(new DecodedImageDelivery(this, bitmap));
                }
            }catch (Throwable throwable){
                listener.notifyFailure(key, Base64DecryptUtils.decrypt(new byte[]{}, 150));
                throwable.printStackTrace();
            }
        }else{
            listener.notifyFailure(key, HexDecryptUtils.decrypt(new byte[]{}, 77));
        }
    }
}
