// Stand-in for the video component's cache file helper (outside code, Pangle video SDK): the cached
// file, its temp file while it downloads, and the cached size.
package com.bykv.vk.openvk.component.video.cache.util;

import java.io.File;

public class CacheFileUtils {
    public static File getCacheFile(String dir, String name) {
        return new File(dir, name);
    }

    public static File getTempFile(String dir, String name) {
        return new File(dir, name + ".temp");
    }

    public static long getFileSize(String dir, String name) {
        File file = getCacheFile(dir, name);
        return file.exists() ? file.length() : getTempFile(dir, name).length();
    }
}
