/*
 * Finds a dimension resource through getIdentifier, using a decoded name, type and package, and
 * returns its size in pixels. It returns 0 when no such resource exists, since getIdentifier gives
 * 0 for an unknown name.
 */
package app.common.util.helper.AdSource;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DimenUtils {
    public static int getDimenPixelSize(Context context) {
        int result;
        int heightId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 116));
        if (heightId <= 0) {
            result = 0;
        } else {
            result = context.getResources().getDimensionPixelSize(heightId);
        }
        return result;
    }
}
