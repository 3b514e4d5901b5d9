// Stand-in for Glide (com.github.bumptech.glide): its AAR's androidx dependencies do not resolve from
// Maven Central here. Only the chains the project calls: with(ctx).asBitmap().load(url).submit(), which
// downloads the URL on a background thread and decodes it with BitmapFactory, and
// with(ctx).load(resource, url or file).into(imageView), with a placeholder and an error drawable.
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

        public DrawableRequest load(Object model) {
            return new DrawableRequest(model);
        }
    }

    public static class DrawableRequest {
        private final Object model;
        private int placeholder;
        private int error;

        DrawableRequest(Object model) {
            this.model = model;
        }

        public DrawableRequest centerCrop() {
            return this;
        }

        public DrawableRequest placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public DrawableRequest error(int resId) {
            error = resId;
            return this;
        }

        /** A resource id shows at once; a URL or a file is decoded, then shown on the view's thread. */
        public void into(final ImageView view) {
            if (model instanceof Integer) {
                view.setImageResource((Integer) model);
                return;
            }
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            String source = String.valueOf(model);
            final Future<Bitmap> bitmap = new RequestBuilder().load(source.contains("://") ? source : "file://" + source).submit();
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap loaded = bitmap.get();
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(loaded);
                            }
                        });
                    } catch (Exception e) {
                        // no image: the view shows the error drawable, if any, else keeps what it shows
                        if (error != 0) {
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageResource(error);
                                }
                            });
                        }
                    }
                }
            });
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
