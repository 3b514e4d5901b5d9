/*
 * Persists one boolean flag as one of two string values in a PrefsStore that is created lazily by
 * whichever method runs first and then shared through the static prefHelper. isEnabled compares
 * the stored string, or a default when absent, with the enabled value; isEnabledOrDefault skips
 * the read when given true.
 */
package app.ads.sdk.core.common.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class FlagPreference {

    public static PrefsStore prefHelper;

    public static void saveFlag(boolean value) {
        if (prefHelper == null) {
            prefHelper = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 64));
        }
        prefHelper.putString(HexDecryptUtils.decrypt(new byte[]{}, 248), value ?
                Base64DecryptUtils.decrypt(new byte[]{}, 46) : Base64DecryptUtils.decrypt(new byte[]{}, 119));
    }

    public static boolean isEnabled() {
        if (prefHelper == null) {
            prefHelper = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        }

        // TextUtils.equals accepts null on either side without throwing.
        return TextUtils.equals(prefHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                Base64DecryptUtils.decrypt(new byte[]{}, 7)), Base64DecryptUtils.decrypt(new byte[]{}, 125));
    }

    public static boolean isEnabledOrDefault(boolean value) {
        return value || isEnabled();
    }
}
