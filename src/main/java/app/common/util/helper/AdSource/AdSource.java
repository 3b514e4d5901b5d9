/*
 * Reads a text file packaged in the app's assets after checking that the asset exists. readAsset
 * calls assetExists, which splits the path at the last occurrence of a decoded separator into a
 * folder part and a file name, lists that asset folder and looks for an exact name match. Any
 * IOException in either method is printed and becomes "" or false.
 */
package app.common.util.helper.AdSource;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.common.util.helper.base.AdSourceBase;

public class AdSource extends AdSourceBase {
    /**
     * Returns "" both when the asset is missing and when reading fails, so callers cannot tell an
     * empty file from an absent one.
     */
    public static String readAsset(String filePath, Context context) {
        if (!assetExists(filePath, context)) {
            return "";
        }
        try {
            InputStream is = context.getAssets().open(filePath);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // On KITKAT and later the bytes are decoded as UTF-8; older releases use a charset
            // whose name is decoded at run time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return new String(buffer, StandardCharsets.UTF_8);
            }
            return new String(buffer, Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 128)));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean assetExists(String filePath, Context ctx) {
        String fileName;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        AssetManager assetManager = ctx.getAssets();
        try {
            // split the path into its asset folder and the bare file name
            String path = HexDecryptUtils.decrypt(new byte[]{-61}, 236);
            int li = filePath.lastIndexOf(path);
            // With no separator, or one only at index 0, fileName stays empty, so the asset root
            // is listed and filePath is compared whole.
            if (li <= 0) {
                fileName = "";
            } else {
                // For a path X<sep>Y, fileName becomes the folder X and filePath keeps only the
                // name Y after the last separator.
                fileName = filePath.substring(0, filePath.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{21}, 58)));
                filePath = filePath.substring(filePath.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{-32}, 207)) + 1, filePath.length());
            }
            // list gives the entries directly inside that folder, and equals makes the match exact
            // and case-sensitive.
            String[] fileNames = assetManager.list(fileName);
            if (fileNames != null) {
                for (String exactFileName : fileNames) {
                    if (exactFileName.equals(filePath)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
