/*
 * Builds a canonical request string and returns whatever DeviceInfo.start makes of it. The string
 * holds decrypted prefixes, then the tag and the name. It continues with the parameters,
 * de-duplicated by key and sorted, with each key and value URL-encoded, and ends with a decrypted
 * string followed by ext.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.lib.core.common.base.utils.DeviceInfo;

public final class CDKeyDialog {

    public static String adView(String tag, String name, List<ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param.AppContextHolder> params, String ext) {
        StringBuilder result = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        // With a null list the prefixes, tag and name are left out, so only the trailing decrypted
        // string and ext remain.
        if (params != null) {
            result.append(Base64DecryptUtils.decrypt(new byte[]{}, 97))
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 168))
                    .append(tag).append(HexDecryptUtils.decrypt(new byte[]{}, 242))
                    .append(name).append(HexDecryptUtils.decrypt(new byte[]{}, 255));

            // Null entries, empty keys and null values are skipped. For a repeated key the last
            // entry wins, but the key is listed once: keys b, a, b give the order a, b, using b's
            // second entry.
            Map<String, ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param.AppContextHolder> map = new HashMap<>();
            List<String> keyList = new ArrayList<>();
            for (ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param.AppContextHolder entry : params) {
                if (entry != null && !TextUtils.isEmpty(entry.adView()) && entry.value() != null) {
                    String key = entry.adView();
                    if (!map.containsKey(key)) {
                        keyList.add(key);
                    }
                    map.put(key, entry);
                }
            }
            Collections.sort(keyList);

            for (String key : keyList) {
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 150));
                }
                ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.request.param.AppContextHolder entry = map.get(key);
                // The one-argument URLEncoder.encode uses the platform's default charset.
                sb.append(URLEncoder.encode(key))
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 198))
                        .append(URLEncoder.encode(entry.value()));
            }
        }
        result.append(sb.append(HexDecryptUtils.decrypt(new byte[]{}, 48)).append(ext).toString());
        return DeviceInfo.start(result.toString());
    }
}
