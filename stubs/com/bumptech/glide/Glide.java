// Stand-in for Glide (com.github.bumptech.glide): its AAR's androidx dependencies do not resolve from
// Maven Central here. Only the chain the project calls: with(ctx).asBitmap().load(url).submit(), which
// downloads the URL on a background thread and decodes it with BitmapFactory; with(ctx).load(resId).into(view)
// shows a drawable of the app.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Glide {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static class RequestManager {
        public RequestBuilder asBitmap() {
            return new RequestBuilder();
        }

        public ResourceRequest load(Integer resId) {
            return new ResourceRequest(resId);
        }
    }

    public static class ResourceRequest {
        private final int resId;

        ResourceRequest(Integer resId) {
            this.resId = resId;
        }

        public void into(ImageView view) {
            view.setImageResource(resId);
        }
    }

    public static class RequestBuilder {
        private String url;

        public RequestBuilder load(String url) {
            this.url = url;
            return this;
        }

        public Future<Bitmap> submit() {
            final String target = url;
            return EXECUTOR.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    try (InputStream in = new URL(target).openStream()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap == null) {
                            throw new IllegalStateException("cannot decode " + target);
                        }
                        return bitmap;
                    }
                }
            });
        }
    }
}
