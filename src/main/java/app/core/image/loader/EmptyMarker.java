/*
 * Keeps a static key set in the activity map, seeded from a stored separated list and then from a
 * remote response. load first adds keys from the saved list, then calls bindView. bindView sends
 * an asynchronous request built from device identifiers and decrypts one field of the reply with
 * adView. It persists that plain text and adds its entries to the same map, so keys only
 * accumulate. parseMap is a separate helper that turns a flat JSON object into a string map.
 */
package app.core.image.loader;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.DeviceInfo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qq.ads.comm.plugin.util.StringUtil;
import com.xiaomi.onetrack.core.SymmetricCipher;

import app.common.util.helper.app.HttpResponse;
import app.common.util.helper.app.NetClient;
import app.common.util.helper.app.helper.ResultCallback;
import app.common.util.helper.support.PreferenceStore;
import app.core.lib.config.settings.AppContext;
import app.sdk.core.util.common.Logger4;

public class EmptyMarker {

    public static String adView = "";
    public static HashMap<String, String> activity = new HashMap<>();

    /**
     * Returns an empty map for empty input or an object with no names; on a JSONException, entries
     * already copied stay in the returned map. A value that is not a string is stored in its
     * string form, so {"a":1} gives a → "1".
     */
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.names();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        map.put(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * A failure while parsing the saved list is swallowed, so the network refresh below still
     * runs.
     */
    public static void load() {
        String editString = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 29), "");
        if (!TextUtils.isEmpty(editString)) {
            try {
                addKeys(editString);
            } catch (Exception e) {

            }
        }
        bindView(DeviceInfo.getUnitId() + Base64DecryptUtils.decrypt(new byte[]{}, 58));
    }

    public static void bindView(String message) {
        // Base address from app settings with one query parameter appended.
        String unitId = StringUtil.appendParam(AppContext.getInstance().getUrl(), Base64DecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 34));
        // Query string carrying app id, unit id and version in that order.
        String url = Base64DecryptUtils.decrypt(new byte[]{}, 10) + DeviceInfo.getAppId() + HexDecryptUtils.decrypt(new byte[]{}, 141) + DeviceInfo.getUnitId() + Base64DecryptUtils.decrypt(new byte[]{}, 96) + DeviceInfo.getVersion() + HexDecryptUtils.decrypt(new byte[]{}, 217);
        String sg = unitId + HexDecryptUtils.decrypt(new byte[]{}, 21) + url;
        // The response arrives later in the callback, so the map is not yet updated when this
        // method returns.
        NetClient.getInstance().request(sg, null, new ResultCallback() {

            @Override
            public void onResult(HttpResponse result) {
                // A null body leaves the stored list and the map unchanged.
                if (result.getBody() != null) {
                    try {
                        String pages = result.getBody();
                        // optString gives an empty string when the field is absent, which then
                        // goes to the decryption below.
                        String disableJumpUrls = new JSONObject(pages).optString(Base64DecryptUtils.decrypt(new byte[]{}, 63));
                        String backJumpInterrupt = Base64DecryptUtils.decrypt(new byte[]{}, 176);
                        Logger4.isCustomRom(backJumpInterrupt, HexDecryptUtils.decrypt(new byte[]{}, 24) + disableJumpUrls);
                        // adView serves as the decryption key; any failure here skips the store
                        // and map update through the catch below.
                        String bindView = SymmetricCipher.decryptFromBase64(disableJumpUrls, EmptyMarker.adView());
                        // The decrypted list is saved before being applied, so it is kept even if
                        // adding the keys fails.
                        PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 94), bindView);
                        String disableJumpUrlContaintPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 255);
                        Logger4.isCustomRom(disableJumpUrlContaintPrefix, Base64DecryptUtils.decrypt(new byte[]{}, 206) + bindView);
                        EmptyMarker.activity(bindView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "");
    }

    // Stores each entry of the separated list as a key of the activity map.
    public static void addKeys(String disableJumpUrls) {
        if (!TextUtils.isEmpty(disableJumpUrls)) {
            // String.split treats the decrypted separator as a regular expression and drops
            // trailing empty entries.
            String[] split = disableJumpUrls.split(HexDecryptUtils.decrypt(new byte[]{61}, 17));
            if (split != null && split.length > 0) {
                for (String uri : split) {
                    // Only keys matter: each value is empty, and duplicates collapse into one
                    // entry.
                    activity.put(uri, "");
                }
            }
        }
    }

    public static String adView() {
        return adView;
    }

    /**
     * Same as addKeys, used by the network callback.
     */
    public static void activity(String s) {
        addKeys(s);
    }
}
