// Stand-in for Glide (com.github.bumptech.glide): its AAR's androidx dependencies do not resolve from
// Maven Central here. Only the chain the project calls: with(ctx).asBitmap().load(url).submit(), which
// downloads the URL on a background thread and decodes it with BitmapFactory; with(ctx).load(model).into(view)
// shows an app drawable id, or a file path or URL decoded in the background.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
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

        public ImageRequest load(Object model) {
            return new ImageRequest(model);
        }
    }

    public static class ImageRequest {
        private final Object model;
        private int placeholder;
        private int error;

        ImageRequest(Object model) {
            this.model = model;
        }

        public ImageRequest centerCrop() {
            return this;
        }

        public ImageRequest placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public ImageRequest error(int resId) {
            error = resId;
            return this;
        }

        public void into(final ImageView view) {
            if (model instanceof Integer) {
                view.setImageResource((Integer) model);
                return;
            }
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            final String source = String.valueOf(model);
            EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception ignored) {
                    }
                    final Bitmap decoded = bitmap;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (decoded != null) {
                                view.setImageBitmap(decoded);
                            } else if (error != 0) {
                                view.setImageResource(error);
                            }
                        }
                    });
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
