/*
 * File helpers that write a String or a byte array to a file, replacing what it held, and read a
 * file back into a String; I/O failures come back as false or null.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.onetrack.util.IOUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class a_2 {

    /**
     * 写String到文件里面去
     */
    public static boolean a(String str, File path) {
        if (str == null) {
            return false;
        }
        // Appends a decoded suffix before writing, and getBytes uses the platform default charset,
        // so the bytes on disk depend on the device encoding.
        return a((str + HexDecryptUtils.decrypt(new byte[]{}, 34)).getBytes(), path);
    }

    /**
     * 获取文件的内容
     */
    public static String a(File file) {

        if (file == null) {
            return null;
        }
        String fileContent = null;
        FileInputStream fileInputStream = null;

        try {
            fileInputStream = new FileInputStream(file);

            // The buffer is sized from available() and filled by a single read call; the bytes are
            // then decoded with the platform default charset.
            byte[] bytes = new byte[fileInputStream.available()];

            // 把数据读入 bytes 数组
            fileInputStream.read(bytes);

            fileContent = new String(bytes);
        } catch (IOException e) {
            // A missing file also lands here, because FileNotFoundException is an IOException, and
            // the method then returns null.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fileInputStream);
        }
        return fileContent;
    }

    /**
     * 写文件内容
     */
    public static boolean a(byte[] src, File path) {
        if (src == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            /**
             * 完全将此文件的内容替换为此输出流写入的数据
             */
            outputStream = new FileOutputStream(path);
            outputStream.write(src);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 179),
                    Base64DecryptUtils.decrypt(new byte[]{}, 146), e);

            // Deleting on failure keeps a truncated or partly written file from being read back
            // later as if it held valid content.
            if (path.exists()) {
                path.delete();
            }
            return false;
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

}
