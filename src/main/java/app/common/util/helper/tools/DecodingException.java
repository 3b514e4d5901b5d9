package app.common.util.helper.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class DecodingException {

    public static void clearAll(Context context, String... filePaths) {

        clearCache(context);
        clearExternalCache(context);
        clearSharedPrefs(context);
        clearDatabases(context);
        clearFiles(context);

        for (String filePath : filePaths) {
            clearPath(filePath);
        }
    }

    public static void clearCache(Context context) {
        deleteFile(context.getCacheDir());
    }

    public static void clearFiles(Context context) {
        deleteFile(context.getFilesDir());
    }

    public static void clearDatabases(Context context) {
        deleteFile(new File(HexDecryptUtils.decrypt(new byte[]{-121, 50, -10, 99, -80, -24, 25, -105}, 218) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{-56, -125, 54, 53, 1, 28}, 128)));
    }

    public static void clearSharedPrefs(Context context) {
        deleteFile(new File(Base64DecryptUtils.decrypt(new byte[]{36, -43, 19, 32, -8, 9, 84}, 253) + context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{-97, -76, -96, -29, -68, -3, -114, 71, -109, -89, -26, 112}, 154)));
    }

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(HexDecryptUtils.decrypt(new byte[]{1, -19, -100, -75, 9, -28, 105, -74, -47}, 244))) {
            deleteFile(context.getExternalCacheDir());
        }
    }

    public static void clearPath(String filePath) {
        deleteFile(new File(filePath));
    }

    public static void deleteFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            Log.i(HexDecryptUtils.decrypt(new byte[]{99, 94, 37, 119, -41}, 4), HexDecryptUtils.decrypt(new byte[]{-92, 3, 73, -31, 46, 97, 82, -85, -76, 42, -22, -83, 48, -110, 60, 22, 104, 27, 62, -61, -120, -26, 92, Byte.MAX_VALUE, 121, 43, -94}, 226) + file.getPath());
            try {
                if (file.isDirectory()) {
                    deleteFile(file);
                } else {
                    Log.i(Base64DecryptUtils.decrypt(new byte[]{-120, -54, -88, 100, 67, -101, 88, 41}, 180), HexDecryptUtils.decrypt(new byte[]{-108, -62, 11, 23, -86, 36, -100, Byte.MAX_VALUE, -119, -74, 66, -63, 4, -65, -118, -28}, 110) + file.delete());
                }
            } catch (Exception e) {
                Log.i(Base64DecryptUtils.decrypt(new byte[]{-14, 57, -76, -86, -59, 88, -47, -31, -3, 93, 125, -65, -21, 20, -91, -93, -79, 90, 91}, 166), HexDecryptUtils.decrypt(new byte[]{-8, 90, 12, 4, 39, 83, 32, 27, 109, 13, -64, 114, 77, -63, -16, -32, 12, -31, 58}, 123) + e.toString());
            }
        }
        dir.delete();
    }
}
