package app.common.util.core.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import app.common.util.core.task.CDKeyDialog;
import app.common.util.helper.base.Scheduler.HandlerHolder;
import app.common.util.core.tools.utils;

public class AdImageLoader$1 extends CDKeyDialog {
    public final AdImageLoader this$0;
    public final String val$key;
    public final AdImageLoader.Listener val$listener;

    public AdImageLoader$1(AdImageLoader loader, String key, AdImageLoader.Listener listener) {
        this.this$0 = loader;
        this.val$key = key;
        this.val$listener = listener;
    }

    @Override
    public void run() {
        if(new File(this.this$0.cache.get(this.val$key)).exists()){
            Bitmap bitmap;
            try {
                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 105) + this.this$0.cache.get(this.val$key));
                bitmap = BitmapFactory.decodeFile(this.this$0.cache.get(this.val$key));
                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 215) + (bitmap == null));
                utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 113) + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{}, 0) + AdImageLoader.formatSize(bitmap.getByteCount()));
                if(bitmap != null){
                    HandlerHolder.getInstance().post(new AdImageLoader$1$1(this, bitmap));
                }
            }catch (Throwable throwable){
                val$listener.notifyFailure(val$key, Base64DecryptUtils.decrypt(new byte[]{}, 150));
                throwable.printStackTrace();
            }
        }else{
            val$listener.notifyFailure(val$key, HexDecryptUtils.decrypt(new byte[]{}, 77));
        }
    }
}
