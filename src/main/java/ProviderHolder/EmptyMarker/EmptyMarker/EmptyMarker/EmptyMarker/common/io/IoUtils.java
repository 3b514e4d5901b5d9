/*
 * Two small I/O helpers: a null-safe regular-file check, and a GET whose response code is
 * returned.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.io;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.lib.core.common.base.utils.Logger5;

/**
 * 文件是否存在; 上报地址的GET请求
 */
public class IoUtils {
    public static boolean fileExists(String path) {
        // Returns false for null, for missing paths and for directories.
        return path != null && new File(path).isFile();
    }

    public static int request(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getResponseCode();
        } catch (Exception e) {
            Logger5.logError("IoUtils", url, e);
            // Failures are logged and give -1; disconnect runs either way.
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
