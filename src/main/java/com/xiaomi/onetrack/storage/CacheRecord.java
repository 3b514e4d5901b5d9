/*
 * Plain holder for one cached row: RecordQueryTask fills every field from a cursor, and toString
 * joins the fields with label strings from the decrypt helpers.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class CacheRecord {
    public String name;
    public JSONObject extras;
    /**
     * Taken from ConfigManager3.getPercent(extras), not from a column of its own.
     */
    public long time;
    public String data;
    public long rowId;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 148) + name + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 231) + time +
                Base64DecryptUtils.decrypt(new byte[]{}, 121) + rowId +
                HexDecryptUtils.decrypt(new byte[]{}, 243) + data + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 50) + extras + '\'' +
                '}';
    }

}
