/*
 * Resolves the SDK's cache and data directories under the app's internal cache, external cache and
 * private data dirs, creating most of them on first request, and adds small stream, file and
 * string helpers around them. Several getters build on getBaseCacheDir, which prefers external
 * over internal cache through getExternalOrInternalCacheDir. Keyed lookups turn the key into a
 * file name with toFileKey, a DigestUtils.stringDigest wrapper, so callers never build cache file
 * names themselves. Lookup hits refresh the last-modified time of the returned files, and
 * getValidCacheFile also requires a companion marker file.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.text.TextEncoding;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheDirs {

    /**
     * Log tag for the error and format logs written by the cache lookups below.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 223);

    /**
     * Any exception from close is swallowed, so cleanup in a finally block cannot replace the
     * result already chosen.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception unused) {
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Streams every byte of inputStream into file, creating missing parent directories first. It
     * returns false on a null argument, a failed mkdirs or any throwable. Once both arguments are
     * non-null, the input stream is closed on every path, so the caller hands over ownership of
     * it.
     */
    public static boolean copyToFile(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            // Existence is checked first because mkdirs returns false for a directory that already
            // exists, which would otherwise read as a failure.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            fileOutputStream = new FileOutputStream(file);
            // 16 KiB buffer: a 40000-byte source is written as 16384 + 16384 + 7232 bytes.
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream; a 0-byte read also ends the loop here.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (Throwable e) {
            GDTLogger.d(String.format(HexDecryptUtils.decrypt(new byte[]{}, 31), file.getAbsolutePath()));
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Deletes depth-first, children before the directory itself, because File.delete fails on a
     * non-empty directory. A null argument or a plain file is left untouched.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Sums file lengths recursively. A null argument or a plain file gives 0, not the file's
     * length.
     */
    public static long directorySize(File file) {
        long size = 0;
        if (file == null || !file.isDirectory()) {
            return 0;
        }
        for (File child : file.listFiles()) {
            size += child.isDirectory() ? directorySize(child) : child.length();
        }
        return size;
    }

    /**
     * Context.getDir creates this private directory if it is missing.
     */
    public static File getAppDataDir() {
        return SdkContext.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 34), Context.MODE_PRIVATE);
    }

    /**
     * Base cache root, placed under external cache when available, otherwise internal cache, and
     * created on first use.
     */
    public static File getBaseCacheDir() {
        File file = new File(getExternalOrInternalCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 63));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getBaseCacheSubDir() {
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir == null) {
            return null;
        }
        File file = new File(baseCacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 16));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Only builds the path; unlike most getters here it does not create the directory, and
     * getFileInBaseDir relies on it.
     */
    public static File getBaseDataDir() {
        return new File(getAppDataDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 7));
    }

    public static File getCacheFolder() {
        File file = new File(SdkContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 60));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns a File inside the base cache subdirectory even when no such file exists, so callers
     * must still check exists(). An existing file gets a fresh modification time to mark it as
     * recently used. An empty name or any exception gives null.
     */
    public static File getCachedFile(String fileName) {
        try {
            File baseCacheSubDir = getBaseCacheSubDir();
            if (TextUtils.isEmpty(fileName) || baseCacheSubDir == null || !baseCacheSubDir.exists()) {
                return null;
            }
            File file = new File(baseCacheSubDir, fileName);
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        } catch (Exception e) {
            Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 253), e);
            return null;
        }
    }

    /**
     * This and getContextTempDir take the context from the caller instead of SdkContext.
     */
    public static File getContextCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 2));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getContextTempDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 44));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDataSubDir() {
        File file = new File(getAppDataDir(), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Both directories are queried on every call. External wins whenever getExternalCacheDir is
     * non-null; Android returns null there when shared storage is unavailable.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = SdkContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = SdkContext.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * fileName is used as given, not hashed, so a separator inside it yields a nested path.
     */
    public static File getFileInBaseDir(String fileName) {
        return new File(getBaseDataDir() + File.separator + fileName);
    }

    public static File getFileInDataDir(String fileName) {
        return new File(getAppDataDir().getAbsolutePath() + File.separator + fileName);
    }

    /**
     * Path only: a decoded child name under the dirName directory of the app data dir. Nothing is
     * created.
     */
    public static File getFileInSubDir(String dirName) {
        return new File(getFileInDataDir(dirName).getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 37));
    }

    /**
     * Maps key to its digest name inside the data subdirectory; null when the digest is empty.
     */
    public static File getHashedFileInDir(String key) {
        File dataSubDir = getDataSubDir();
        if (dataSubDir == null) {
            return null;
        }
        String fileKey = toFileKey(key);
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        return new File(dataSubDir, fileKey);
    }

    public static File getMetaCacheDir() {
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir == null) {
            return null;
        }
        File file = new File(baseCacheDir, HexDecryptUtils.decrypt(new byte[]{}, 225));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPluginCacheDir() {
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir == null) {
            return null;
        }
        File file = new File(baseCacheDir, Base64DecryptUtils.decrypt(new byte[]{}, 68));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPrivateDataDir() {
        File file = new File(SdkContext.getInstance().getContext().getDir(Base64DecryptUtils.decrypt(new byte[]{}, 135), Context.MODE_PRIVATE).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    public static File getResourceCacheDir() {
        File file = new File(SdkContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 25));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Only builds the path and does not create the directory, unlike the neighbouring getters.
     */
    public static File getSdkCacheDir() {
        return new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 233));
    }

    public static File getSecondaryCacheDir() {
        File baseCacheDir = getBaseCacheDir();
        if (baseCacheDir == null) {
            return null;
        }
        File file = new File(baseCacheDir, HexDecryptUtils.decrypt(new byte[]{}, 9));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getTempCacheDir() {
        File file = new File(SdkContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 11));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * An entry counts as valid only when both the hashed file and its marker sibling (hashed name
     * plus a decoded suffix) exist. A marker without data is deleted so the half-written state
     * does not linger. Data without a marker is treated as a miss. On a hit, both files get a
     * fresh modification time and the name is logged.
     */
    public static File getValidCacheFile(String key) {
        try {
            File secondaryCacheDir = getSecondaryCacheDir();
            if (secondaryCacheDir == null) {
                return null;
            }
            String fileKey = toFileKey(key);
            if (TextUtils.isEmpty(fileKey)) {
                return null;
            }
            File markerFile = new File(secondaryCacheDir, fileKey + HexDecryptUtils.decrypt(new byte[]{}, 50));
            File cachedFile = new File(secondaryCacheDir, fileKey);
            if (!markerFile.exists()) {
                return null;
            }
            if (!cachedFile.exists()) {
                markerFile.delete();
                return null;
            }
            cachedFile.setLastModified(System.currentTimeMillis());
            markerFile.setLastModified(System.currentTimeMillis());
            Logger2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 78), new Object[]{cachedFile.getName()});
            return cachedFile;
        } catch (Exception e) {
            Logger2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 110), e);
            return null;
        }
    }

    /**
     * rename is tried first; if it fails, for example across mount points, the content is copied
     * instead, and copyToFile closes the opened stream. After a copy the source file remains in
     * place.
     */
    public static boolean moveFile(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        try {
            return !source.renameTo(target) ? copyToFile(new FileInputStream(source), target) : true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the file in one read sized by available() and decodes it with TextEncoding.CHARSET. A
     * null or missing file, or an IOException, gives null.
     */
    public static String readFileToString(File file) {
        FileInputStream fileInputStream = null;
        String content = null;
        if (file != null && file.exists()) {
            try {
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[fileInputStream.available()];
                fileInputStream.read(bytes);
                content = new String(bytes, TextEncoding.CHARSET);
            } catch (IOException unused) {
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException unused2) {
                    }
                }
            }
        }
        return content;
    }

    /**
     * toFileKey and toFileName return the same digest, so a key maps to one name through either
     * method.
     */
    public static String toFileKey(String key) {
        return DigestUtils.stringDigest(key);
    }

    public static String toFileName(String key) {
        return DigestUtils.stringDigest(key);
    }

    /**
     * Overwrites file with content encoded in TextEncoding.CHARSET. Null or empty content returns
     * false without touching the file, and parent directories are not created.
     */
    public static boolean writeString(File file, String content) {
        if (file == null || TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes(TextEncoding.CHARSET));
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Appends the digest of the app status suffix to str, inserting a decoded separator unless the
     * suffix already ends with a decoded marker. For example, str "a" with a non-empty suffix
     * lacking the marker becomes "a", then the separator, then digest(suffix). str is returned
     * unchanged when it or the suffix is empty.
     */
    public static String appendSignature(String str) {
        if (!TextUtils.isEmpty(str)) {
            String suffix = SdkContext.getInstance().getAppStatus().getSuffix();
            if (!TextUtils.isEmpty(suffix)) {
                boolean endsWith = suffix.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 172));
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append(endsWith ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 121));
                sb.append(DigestUtils.stringDigest(suffix));
                return sb.toString();
            }
        }
        return str;
    }
}
