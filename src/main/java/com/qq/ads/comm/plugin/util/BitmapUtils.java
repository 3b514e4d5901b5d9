/*
 * Decodes, scales and encodes bitmaps, and recognises GIF files so they can be decoded as Movie
 * objects. decodeFile is the main path. A bounds-only decode gives the image size, and
 * calculateTargetSize turns the ImageView's size or layout params (falling back to the screen)
 * into a TargetSize. calculateInSampleSize picks a subsampling factor from that, and a second
 * decode with the factor is optionally resized to the exact target by scaleBitmap. decodeMovie
 * relies on isGif to check the file signature before reading the whole file. Several methods
 * return null instead of throwing on missing or undecodable input.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.sdk.SdkContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BitmapUtils {
	/**
	 * Returns null for an empty string or when the decoded bytes are not an image. Malformed
	 * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
	 */
	public static Bitmap decodeBase64Bitmap(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            if (data != null && data.length > 0) {
            	return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }
	
	/**
	 * Scales only when both target sizes are positive and differ from the decoded size; otherwise
	 * the decoded bitmap, or null, is returned as is.
	 */
	public static Bitmap decodeScaledBitmap(String base64, int width, int height) {
        Bitmap origin = decodeBase64Bitmap(base64);
        if (origin != null && width > 0 && height > 0 && 
                (origin.getWidth() != width || origin.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(origin, width, height, true);
            // createScaledBitmap may return the source object itself, and recycling it then would
            // hand the caller a recycled bitmap. So the original is recycled only when a new one
            // was made.
            if (scaled != origin) {
                origin.recycle();
                origin = scaled;
            }
        }
        return origin;
    }
	
	/**
	 * getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
	 * Resources.NotFoundException, which lands in the catch and yields null.
	 */
	public static Drawable getDrawableByName(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            if (res != null) {
                String defType = HexDecryptUtils.decrypt(new byte[]{}, 177);
                try {
                    int resId = res.getIdentifier(name, defType, context.getPackageName());
                    return res.getDrawable(resId);
                } catch (Exception e) {
                    DebugLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 88));
                }
            }
        }
        return null;
    }


    /**
     * Takes the larger of the two rounded ratios so that neither side stays far above the request.
     * Example: a 2000x1000 image requested at 500x500 gives max(round(4.0), round(2.0)) = 4. An
     * image no larger than the request keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.max(Math.round(width * 1f / reqWidth), Math.round(height * 1f / reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Zero or negative ids skip decoding and return null, as does any exception from the decoder.
     */
    public static Bitmap decodeResource(Context context, int resId) {
        if (resId > 0) {
            try {
                return BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Exception e) {
                Logger2.log(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * A zero target leaves the bitmap untouched. When a new bitmap is created the source is not
     * recycled, so the caller still owns both.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width == 0 || height == 0) {
            return bitmap;
        }
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        if (origWidth != width || height != origHeight) {
            Matrix matrix = new Matrix();
            matrix.postScale(width * 1f / origWidth, height * 1f / origHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, origWidth, origHeight, matrix, true);
        }
        return bitmap;
    }

    public static Bitmap decodeFileForView(File file, ImageView view) {
        return decodeFile(file.getAbsolutePath(), view);
    }

    public static Bitmap decodeFile(String path, ImageView view) {

        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight; no pixels are allocated.
        boundsOptions.inJustDecodeBounds = true;
        // The same options object is reused for the real decode, so RGB_565 (2 bytes per pixel, no
        // alpha) also applies to the returned bitmap.
        boundsOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, boundsOptions);
        TargetSize targetSize = calculateTargetSize(view, boundsOptions.outWidth, boundsOptions.outHeight);
        boundsOptions.inSampleSize = calculateInSampleSize(boundsOptions, targetSize.getWidth(),
                targetSize.getHeight());
        // Must be cleared, or the second decode would again return only bounds.
        boundsOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, boundsOptions);
        // Subsampling only gets near the target, so when calculateTargetSize asked for a downscale
        // the result is resized exactly. Example: a 1200x800 file in a 600-wide view with
        // WRAP_CONTENT height gives a 600x400 target and sample size 2. The decoded 600x400 bitmap
        // is then left as is by scaleBitmap.
        if (targetSize.needResize) {
            bitmap = scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight());
        }
        return bitmap;
    }

    public static Bitmap decodeByteArray(byte[] data) {

        if (data != null && data.length > 0) {
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                Logger2.log(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * Reads the whole file into memory only after isGif confirms the signature. Returns null for
     * missing or non-GIF files, on read or decode failure, and when the movie reports zero width
     * or height.
     */
    public static Movie decodeMovie(File file) {

        long start = System.currentTimeMillis();

        if (isGif(file)) {

            android.graphics.Movie movie = null;
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream(1024);

                byte[] b = new byte[1024];
                int n;

                // read returns -1 at end of file, which ends the loop.
                while ((n = fis.read(b)) > 0) {
                    baos.write(b, 0, n);
                }
                baos.flush();

                byte[] buffer = baos.toByteArray();
                movie = android.graphics.Movie.decodeByteArray(buffer, 0, buffer.length);
            } catch (Throwable e) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 246) + e.getMessage(), e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Logger2.log(e.getMessage(), e);
                    }
                }

                if (baos != null) {
                    try {
                        baos.close();
                    } catch (Exception e) {
                        Logger2.log(e.getMessage(), e);
                    }
                }
            }
            if (movie != null) {

                long end = System.currentTimeMillis();

                float fileSize = file.length() / 1024f;
                int movieWidth = movie.width();
                int movieHeight = movie.height();
                int movieDuration = movie.duration();
                long movieDecodeTime = end - start;

                Logger2.log(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                        fileSize, movieWidth, movieHeight, movieDuration, movieDecodeTime, file.getAbsoluteFile()),
                        new Object[0]);

                // A zero dimension is treated as a failed decode, so callers get null rather than
                // a movie with no size.
                if (movieWidth == 0 || movieHeight == 0) {

                    Logger2.log(
                            Base64DecryptUtils.decrypt(new byte[]{}, 42) + movieWidth
                                    + HexDecryptUtils.decrypt(new byte[]{}, 37) + movieHeight);

                    return null;
                }
            }
            return movie;
        }

        return null;
    }

    /**
     * Keeps the image's aspect ratio when one side of the view is fixed and the other is
     * WRAP_CONTENT; otherwise it uses the view's size as is. needResize is set only in those two
     * aspect branches, and only when the image is larger than the target along the fixed side, so
     * images are never scaled up.
     */
    public static TargetSize calculateTargetSize(ImageView view, int width, int height) {
        TargetSize size = new TargetSize();
        int finalWidth = 0;
        int finalHeight = 0;
        if (view != null) {
            int viewW = view.getWidth();
            int viewH = view.getHeight();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            if (layoutParams != null) {
                // Before layout the view reports 0, so a positive layout-params size is used
                // instead.
                if (viewW <= 0 && layoutParams.width > 0) {
                    viewW = layoutParams.width;
                }
                if (viewH <= 0 && layoutParams.height > 0) {
                    viewH = layoutParams.height;
                }
                if (width > 0 && height > 0) {
                    // Example: a view 600 wide with WRAP_CONTENT height and a 300x200 image give
                    // 600x400, with needResize false because 300 is not larger than 600.
                    if (viewW > 0 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        finalWidth = viewW;
                        finalHeight = Math.round((finalWidth * height * 1f) / width);
                        size.needResize = width > finalWidth;
                    } else if (viewH > 0 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        finalHeight = viewH;
                        finalWidth = Math.round((finalHeight * width * 1f) / height);
                        size.needResize = height > finalHeight;
                    } else {
                        finalWidth = viewW;
                        finalHeight = viewH;
                    }
                } else {
                    finalWidth = viewW;
                    finalHeight = viewH;
                }
            } else {
                finalWidth = viewW;
                finalHeight = viewH;
            }
        }

        Context context = SdkContext.getInstance().getContext();
        // Any side still unknown, including every side when view is null, becomes the screen size
        // in pixels; needResize stays false then.
        if (finalWidth <= 0) {
            finalWidth = NumberUtils.getScreenWidth(context);
        }
        if (finalHeight <= 0) {
            finalHeight = NumberUtils.getScreenHeight(context);
        }

        size.width = finalWidth;
        size.height = finalHeight;
        return size;
    }


    /**
     * PNG is lossless, so the quality value has no effect. With recycle true the bitmap cannot be
     * used after this call.
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            Logger2.log(e.getMessage(), e);
        }
        return bytes;
    }

    public static boolean isGif(File file) {
        if (file == null) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 143));
            return false;
        }
        if (!file.exists()) {
            Logger2.log(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 191));
            return false;
        }
        // Six bytes is the length of the GIF signature checked below; shorter files are logged and
        // rejected.
        if (file.length() >= 6) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] header = new byte[6];
                // A single read may return fewer than six bytes; that case is logged and treated
                // as not a GIF.
                int len = fis.read(header);

                boolean isGif = false;
                if (len < 6) {
                    Logger2.log(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 53) + len + Base64DecryptUtils.decrypt(new byte[]{}, 129));
                } else if (header[0] == 0x47 && header[1] == 0x49 && header[2] == 0x46 && header[3] == 0x38
                        && (header[4] == 0x37 || header[4] == 0x39) && header[5] == 0x61) {
                    // "GIF87a" or "GIF89a" signature
                    isGif = true;
                }

                return isGif;
            } catch (Exception e) {
                Logger2.log(e.getMessage(), e);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    Logger2.log(e.getMessage(), e);
                }
            }
        } else {
            Logger2.log(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 229) + file.length());
        }

        return false;

    }

    /**
     * Result of calculateTargetSize in pixels; needResize tells decodeFile whether to run
     * scaleBitmap after sampling.
     */
    public static class TargetSize {

        public int width;

        public int height;

        public boolean needResize;

        public final int getHeight() {

            return height;
        }

        public final int getWidth() {

            return width;
        }
    }
}
