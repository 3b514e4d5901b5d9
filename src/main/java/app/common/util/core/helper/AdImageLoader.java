/*
 * Downloads images by URL, shrinks them, saves them as files in an app-private directory and hands
 * each waiting listener its own copy of the decoded Bitmap. loadAsync is the entry point: a URL
 * with a usable saved file goes to loadFromCache, a URL already being downloaded only adds its
 * listener to pendingCallbacks, and any other URL is fetched with an HTTP request whose callback
 * samples, recompresses and saves the bytes through compress and saveFile. saveFile records the
 * saved file's path in cache under the URL, which hasCached and loadFromCache read later.
 * notifyBitmapInternal and notifyFailureInternal post delivery to a handler and then drop the key,
 * so a later request for the same URL checks the cache again or starts a new download.
 */
package app.common.util.core.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.util.helper.base.SingletonFactory;
import app.common.util.core.task.TaskExecutor;
import app.common.util.core.tools.CommonUtils;
import app.common.util.helper.base.Scheduler.HandlerHolder;
import app.common.util.core.tools.utils;

import http.AppExecutors;
import http.HttpCall;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;

/**
 * Callers reach the shared object through getInstance, which casts what SingletonFactory returns
 * for this class.
 */
public class AdImageLoader extends SingletonFactory {
    public AppExecutors executors;
    /**
     * Maps a URL key to the absolute path of its saved file; the LruCache keeps at most 500
     * mappings, and an evicted mapping leaves its file on disk.
     */
    public LruCache<String, String> cache;
    /**
     * A key's presence marks a download in flight for that URL, and the set holds every listener
     * waiting for it; the key is removed only after its listeners are notified.
     */
    public ConcurrentHashMap<String, Set<Listener>> pendingCallbacks;

    /**
     * Sets up the HTTP executors, the 500-entry path cache and the empty pending map that every
     * other method uses.
     */
    @Deprecated
    public AdImageLoader() {
        executors = new AppExecutors();
        cache = new LruCache<>(500);
        pendingCallbacks = new ConcurrentHashMap<>();
        new LruCache<>(500);
    }

    public static AdImageLoader getInstance() {
        return (AdImageLoader) SingletonFactory.getInstance(AdImageLoader.class);
    }

    /**
     * True only when a path is recorded and the file at that path still decodes, so an evicted
     * mapping or a deleted file makes loadAsync download again.
     */
    public final boolean hasCached(String key) {
        return cache.get(key) != null && BitmapFactory.decodeFile(cache.get(key)) != null;
    }

    /**
     * With no recorded path the listener is failed at once on the caller's thread; otherwise the
     * work goes to CachedImageDecodeTask on TaskExecutor.
     */
    public final void loadFromCache(String key, Listener listener) {
        if (cache == null || cache.get(key) == null) {
            listener.notifyFailure(key, HexDecryptUtils.decrypt(new byte[]{}, 164));
            return;
        }
        TaskExecutor.getInstance().execute(new CachedImageDecodeTask(this, key, listener));
    }


    /**
     * Uses find(), so a match anywhere inside the string is enough; the whole string need not
     * match.
     */
    public boolean matches(String url) {
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 184));
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    public void loadAsync(Context context, String url, Listener listener) {

        // The cache is checked before the pending map, so a URL that already has a usable file
        // never joins a pending set.
        if (hasCached(url)) {
            utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 218) + url);
            loadFromCache(url, listener);
        } else if (pendingCallbacks.containsKey(url)) {
            utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 189)
                    + url);
            // The listener joins the set already waiting for this URL; being a HashSet, the same
            // listener instance added twice is notified once.
            Set<Listener> tmp = pendingCallbacks.get(url);
            if (tmp == null) {
                tmp = new HashSet<>();
            }
            tmp.add(listener);
        } else {
            try {
                String finalUrl = url;
                // index is one past the last occurrence of the separator string; when it is absent
                // lastIndexOf gives -1, index becomes 0 and the URL is used unchanged.
                int index = url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 234)) + 1;
                if (index > 0) {
                    String suffix = url.substring(index);
                    if(matches(suffix)){
                        // Only the part after the separator is URL-encoded, and only when it
                        // matches the pattern; finalUrl is used just for the request, while the
                        // original url stays the key for the cache and the listeners.
                        suffix = URLEncoder.encode(suffix, Base64DecryptUtils.decrypt(new byte[]{}, 7));
                    }
                    finalUrl = url.substring(0, index) + suffix;
                }
                HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2();
                builder.init();
                builder.url(finalUrl);
                HttpRequest request = builder.build();
                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 232) + url);
                utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 170) + finalUrl);
                Set<Listener> tmp = new HashSet<>();
                tmp.add(listener);
                // The key must be registered before the request is enqueued, because both notify
                // methods do nothing for a key that is not in pendingCallbacks.
                pendingCallbacks.put(url, tmp);
                executors.execute(request).enqueue(new HttpCallback() {
                    @Override
                    public void onFailure(HttpCall call, IOException e) {
                        notifyFailureInternal(url, Base64DecryptUtils.decrypt(new byte[]{}, 86) + e.getMessage());
                    }


                    @Override
                    public void onResponse(HttpCall call, HttpResponse response) {
                        try {
                            //对图片进行压缩
                            byte[] bytes = response.body().bytes();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(input, null, options);
                            input.close();
                            // Rough count of 80 KB blocks beyond the first: a 400 KB body gives
                            // 409600 / 81920 - 1 = 4, while any body under 80 KB gives -1.
                            int scale = bytes.length / (80 * 1024) - 1;
                            // Sample factor that keeps the decoded image at or under 262144
                            // pixels: a 2048x1024 image needs sqrt(8) ≈ 2.83, ceiled to 3, and
                            // rounded up to the power of two 4.
                            int inSampleSize = inSampleSize(options, -1, 256 * 1024);
                            options.inSampleSize = inSampleSize;
                            if (inSampleSize > 1) {
                                // Sampling by n divides the pixel count by n squared, so the
                                // estimate shrinks the same way: 400 KB with factor 4 gives 409600
                                // / 16 / 81920 - 1 = -1.
                                scale = bytes.length / (inSampleSize * inSampleSize) / (80 * 1024) - 1;
                            }
                            utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 91) + formatSize(bytes.length));
                            if (scale > 1) {
                                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 249) + options.inSampleSize);
                            }
                            // Large or oversized images are decoded with sampling and re-encoded
                            // by compress; an image needing no sampling and under 80 KB goes to
                            // the else branch and is saved as downloaded.
                            if (inSampleSize >= 2 || scale >= 0) {
                                options.inJustDecodeBounds = false;
                                input =  new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
                                input.close();

                                if (bitmap != null) {
                                    utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 118));
                                    //保存到本地
                                    compress(context, 90, url, bitmap);
                                    if (bitmap != null){
                                        notifyBitmapInternal(url, bitmap);
                                        return;
                                    }
                                }
                            } else {
                                utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 123));
                                //存图至本地
                                saveFile(context, url, bytes);
                                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 104) + cache.get(url));

                                File image = new File(cache.get(url));
                                utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 26), image.exists() + HexDecryptUtils.decrypt(new byte[]{}, 159) + cache.get(url) + Base64DecryptUtils.decrypt(new byte[]{}, 19) + image.getTotalSpace());
                                Bitmap bitmap = BitmapFactory.decodeFile(cache.get(url));
                                if (bitmap == null){
                                    utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 252));
                                    decodeBytes(bytes);
                                }
                                // The bitmap delivered on this path is a full-size decode of the
                                // in-memory bytes, made whatever the decode of the saved file
                                // returned.
                                input = new ByteArrayInputStream(bytes);
                                bitmap = BitmapFactory.decodeStream(input);
                                input.close();

                                if (bitmap != null){
                                    notifyBitmapInternal(url, bitmap);
                                    return;
                                }else{
                                    //无法直接解码时交给Glide
                                    Bitmap bitmap1 = null;
                                    // Glide loads the URL itself, and get() blocks this callback
                                    // thread until it finishes; any throwable leaves bitmap1 null
                                    // and the request ends in failure.
                                    Future<Bitmap> futureTarget = Glide.with(context).asBitmap().load(url).submit();
                                    try{
                                       bitmap1 = futureTarget.get();
                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }
                                    if(bitmap1 != null){
                                        notifyBitmapInternal(url, bitmap1);
                                        return;
                                    }
                                }

                            }

                            // Reached only when no branch above returned after delivering a
                            // bitmap.
                            notifyFailureInternal(url, HexDecryptUtils.decrypt(new byte[]{}, 192));


                        } catch (Throwable e) {
                            e.printStackTrace();
                            // Any throwable while reading or decoding the response, including one
                            // from response.body(), ends as a failure for every waiting listener.
                            notifyFailureInternal(url, HexDecryptUtils.decrypt(new byte[]{}, 208) + e.getMessage());
                        }
                    }

                });
            } catch (Throwable e) {
                // This failure reaches listeners only if pendingCallbacks.put already ran before
                // the throwable.
                notifyFailureInternal(url, Base64DecryptUtils.decrypt(new byte[]{}, 26) + e.getMessage());
            }
        }

    }

    /**
     * The unit is chosen by the thresholds 1024, 1024² and 1024³, and the value is divided by that
     * unit before formatting, so 81920 bytes falls in the second branch as 80.
     */
    public static String formatSize(long bytes){
        DecimalFormat decimalFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 101));
        if (bytes == 0) {
            return HexDecryptUtils.decrypt(new byte[]{}, 185);
        }
        if (bytes < 1024) {
            return decimalFormat.format((double) bytes) + Base64DecryptUtils.decrypt(new byte[]{}, 195);
        } else if (bytes < 1048576) {
            return decimalFormat.format((double) bytes / 1024) + Base64DecryptUtils.decrypt(new byte[]{}, 213);
        } else if (bytes < 1073741824) {
            return decimalFormat.format((double) bytes / (1024 * 1024)) + HexDecryptUtils.decrypt(new byte[]{}, 190);
        } else {
            return decimalFormat.format((double) bytes / (1024 * 1024 * 1024)) + Base64DecryptUtils.decrypt(new byte[]{}, 13);
        }
    }


    /**
     * Re-encodes the bitmap so the saved file aims at about 80 KB and stores it under key; it
     * returns the resampled bitmap when the alpha path resamples, otherwise the one passed in.
     */
    public final Bitmap compress(Context context, int quality, String key, Bitmap bitmap) {
        ByteArrayOutputStream output;
        try {
            output = new ByteArrayOutputStream();
            if(bitmap.hasAlpha()){
                utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 198));
                // Bitmaps with alpha stay PNG, which is lossless, so only resampling can shrink
                // them.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
                if(output.toByteArray().length > (80 * 1024)){
                    utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 59) + formatSize(output.toByteArray().length));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);
                    // Resamples to at most 65536 pixels: 1024x512 = 524288 pixels needs sqrt(8) ≈
                    // 2.83, ceiled to 3, and rounded to 4, decoding at 256x128 in RGB_565.
                    options.inSampleSize = inSampleSize(options, -1, 512 * 128);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565; //使用RGB_565更省内存
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()), null, options);
                    output.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
                }
            }else{
                utils.logger(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 99));
                //先以quality压缩一次，之后每次降低5，直到不超过80K或quality降到5
                for (; (output.toByteArray().length > (80 * 1024) && quality > 5) || quality == 90; quality -= 5) {
                    output.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                }
            }
            // Writing the file also records its path in cache, which is what makes hasCached true
            // for this key.
            saveFile(context, key, output.toByteArray());
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes data to a file named by CommonUtils.md5 of the key and records the path only after
     * the write succeeds, so an IOException leaves the key uncached.
     */
    public final void saveFile(Context context, String key, byte[] data){
        File folder = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 79), Context.MODE_PRIVATE);
        ensureDir(folder);
        try {
            File image = new File(folder.getAbsolutePath(), CommonUtils.md5(key));
            utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 195) + image.getAbsolutePath());
            FileOutputStream output = new FileOutputStream(image);
            output.write(data);
            utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 169) + formatSize(image.length()));
            output.flush();
            output.close();
            cache.put(key, image.getAbsolutePath());
        } catch (IOException e) {
            utils.logger(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 34) + e.getMessage());
        }

    }

    /**
     * Decodes at full size and returns null when the bytes are not a decodable image; get() runs
     * right after decoding, so the caller receives a strong reference.
     */
    public static Bitmap decodeBytes(byte[] bytes){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;

        InputStream inputStream =  new ByteArrayInputStream(bytes);
        //软引用的bitmap
        SoftReference<Bitmap> softBitMap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(inputStream, null, options));
        Bitmap bitmap = softBitMap.get();
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The cache lives in memory only, so while it is empty every file already in the existing
     * directory is deleted before the first save, clearing files no mapping points to.
     */
    public final void ensureDir(File folder){
        if(!folder.exists()){
            folder.mkdirs();
        }else{
            //清除旧的缓存文件
            if(cache.size() == 0){
                File[] images = folder.listFiles();
                if(images != null && images.length > 0){
                    for (File image : images) {
                        image.delete();
                    }
                }
            }
        }
    }

    /**
     * 计算缩放比例，i表示最小边长，t表示最大像素总量，-1表示不限制
     */
    public static int computeSampleSize(BitmapFactory.Options opt, int i, int t) {
        // lowerBound is the smallest factor that keeps the pixel count at or under t, and
        // upperBound is the largest that keeps both sides at least i pixels long.
        double w = opt.outWidth, h = opt.outHeight;
        int lowerBound;
        if (t == -1) {
            lowerBound = 1;
        } else {
            lowerBound = (int) Math.ceil(Math.sqrt(w * h / t));
        }
        int upperBound;
        if (i == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(w / i), Math.floor(h / i));
        }
        // When the limits conflict the pixel limit wins: a 1000x1000 image with i = 400 and t =
        // 100000 gives upperBound 2 and lowerBound 4, and returns 4.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (t == -1 && i == -1) {
            return 1;
        }
        if (i == -1) {
            return lowerBound;
        }
        return upperBound;
    }

    /**
     * 根据尺寸计算图片需要缩小的比例
     */
    public static int inSampleSize(BitmapFactory.Options options, int i, int t) {
        // Factors up to 8 are rounded up to a power of two (3 to 4, 5 to 8), and larger ones up to
        // a multiple of 8 (9 to 16, 17 to 24).
        int size = computeSampleSize(options, i, t);
        int round;
        if (size <= 8) {
            round = 1;
            while (round < size) {
                round <<= 1;
            }
        } else {
            round = (size + 7) / 8 * 8;
        }
        return round;
    }

    /**
     * Each listener gets its own mutable RGB_565 copy and the shared bitmap is then recycled, so
     * listeners must use only the copy they receive.
     */
    public final void notifyBitmapInternal(String key, Bitmap bitmap){
        if (pendingCallbacks.containsKey(key)) {
            //通知callback
            HandlerHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Set<Listener> tmp = pendingCallbacks.get(key);
                    if (tmp != null && tmp.size() > 0) {
                        for (Listener listener : tmp) {
                            try {
                                //拷贝图片
                                Bitmap bitmap1 = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if(bitmap1 != null){
                                    listener.notifyBitmap(key, bitmap1);
                                }else{
                                    listener.notifyFailure(key, Base64DecryptUtils.decrypt(new byte[]{}, 58));
                                }
                            } catch (Exception e){
                                listener.notifyFailure(key, Base64DecryptUtils.decrypt(new byte[]{}, 76));
                            }
                        }
                        tmp.clear();
                        if(bitmap != null && !bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }
                    // The key is removed even when the set was empty, so the next loadAsync for
                    // this URL either finds the cache or starts a fresh download.
                    removeKey(key);
                }
            });
        }
    }

    /**
     * Delivers the same message to every waiting listener on the handler thread, then clears and
     * removes the key just as the bitmap path does.
     */
    public final void notifyFailureInternal(String key, String msg){
        if (pendingCallbacks.containsKey(key)) {
            //通知callback
            HandlerHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Set<Listener> tmp = pendingCallbacks.get(key);
                    if (tmp != null && tmp.size() > 0) {
                        for (Listener listener : tmp) {
                            listener.notifyFailure(key, msg);
                        }
                        tmp.clear();
                    }
                    removeKey(key);
                }
            });
        }
    }

    public final void removeKey(String key){
        pendingCallbacks.remove(key);
    }


    /**
     * notifyFailure is called from the posted Runnable after a download, and straight from
     * loadFromCache on the caller's thread when no path is recorded.
     */
    public interface Listener {
        void notifyFailure(String key, String msg);
        void notifyBitmap(String key, Bitmap bitmap);
    }

}
