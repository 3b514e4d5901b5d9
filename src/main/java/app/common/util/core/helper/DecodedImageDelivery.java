package app.common.util.core.helper;

import android.graphics.Bitmap;

public class AdImageLoader$1$1 implements Runnable {
    public final AdImageLoader$1 this$1;
    public final Bitmap val$bitmap;


    public AdImageLoader$1$1(AdImageLoader$1 task, Bitmap val$bitmap) {
        this.this$1 = task;
        this.val$bitmap = val$bitmap;
    }

    @Override
    public void run() {
        try {
            AdImageLoader$1 task = this$1;
            task.val$listener.notifyBitmap(task.val$key, val$bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
