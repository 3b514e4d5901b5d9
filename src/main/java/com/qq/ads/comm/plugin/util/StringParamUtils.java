/*
 * Helpers that add ad parameters to strings and read id lists from config. appendAdParams sets two
 * parameters only for creative types 1 and 4: one chosen from the media orientation and one from
 * the item's extra info value. containsId checks whether an id appears in a delimited config
 * string.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;

import java.util.HashSet;
import java.util.Set;

public class StringParamUtils {

    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 23);

    public static String appendParam(String url, String value) {
        return StringFormatter.appendParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 71), value);
    }

    public static String appendAdParams(String info, AdItem item) {
        if (!TextUtils.isEmpty(info)) {
            if (item == null) {
                return info;
            }
            // Any other creative type returns info unchanged.
            if (item.getCreativeType() == 1 || item.getCreativeType() == 4) {
                String paramValue = Base64DecryptUtils.decrypt(new byte[]{}, 67);
                if (item.hasMediaSize()) {
                    int mediaWidth = item.getMediaWidth();
                    int mediaHeight = item.getMediaHeight();
                    // Width greater than height picks the first value, and square or taller media
                    // pick the second. Without a media size the default set above stays.
                    paramValue = mediaWidth > mediaHeight ? HexDecryptUtils.decrypt(new byte[]{-98}, 175) : HexDecryptUtils.decrypt(new byte[]{95}, 109);
                }
                info = StringFormatter.setParam(info, HexDecryptUtils.decrypt(new byte[]{}, 162), paramValue);
                return StringFormatter.setParam(info, Base64DecryptUtils.decrypt(new byte[]{}, 5), String.valueOf(item.getExtraInfo().value));
            }
        }
        return info;
    }

    public static boolean containsId(String key, int id) {
        Set<Integer> ids = new HashSet<>();
        String[] strs = SdkContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 150), key, HexDecryptUtils.decrypt(new byte[]{}, 128)).split(HexDecryptUtils.decrypt(new byte[]{99}, 79));
        try {
            // The first entry that fails to parse ends the loop, so entries parsed before it are
            // kept and later ones are ignored.
            for (String s : strs) {
                ids.add(Integer.parseInt(s));
            }
        } catch (Exception e) {
            Logger2.debug(TAG, e.getMessage());
        }
        // Returns false when nothing was parsed, including when the first entry is not a number.
        return ids.contains(Integer.valueOf(id));
    }
}
