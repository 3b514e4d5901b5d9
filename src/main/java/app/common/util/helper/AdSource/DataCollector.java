/*
 * Forwards an event to ConfigLoader.activity when it is set, and does nothing when it is null.
 */
package app.common.util.helper.AdSource;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;

import app.common.util.helper.common.ConfigLoader;

public class DataCollector {
    public static void collect(Context context, String type, HashMap<String, String> params) {
        if (ConfigLoader.activity != null) {
            // The type is added to the caller's own map under a decoded key before the map is
            // sent.
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), type);
            ConfigLoader.activity.send(context, Base64DecryptUtils.decrypt(new byte[]{}, 87), params);
        }
    }
}
