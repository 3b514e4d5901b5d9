/*
 * Holds one event entry: a name, type, timestamp, app id, package name, data string and status,
 * with plain accessors. isValid is the only logic and checks that the identifying strings are
 * present.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

@SuppressWarnings("ALL")
public class EventRecord {
    /**
     * Candidate values for type; setType does not restrict itself to them.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    private static final String TAG = null;
    private int type;
    private String name;
    private long timestamp;
    /**
     * appId, packageName and data start as empty strings but name starts null, so a new record
     * fails isValid until name, appId and packageName are all set.
     */
    private String appId = "";
    private String packageName = "";
    private String data = "";
    private int status = 0;

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Requires non-empty name, appId and packageName; type, timestamp, data and status are not
     * checked, and a null set through a setter counts as empty.
     */
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(
                    packageName)) {
                return false;
            }
        } catch (Exception e) {
            // Any exception from the checks is logged and the record is reported invalid.
            Logger2.debug(HexDecryptUtils.decrypt(
                            new byte[]{}, 173), HexDecryptUtils.decrypt(
                            new byte[]{}, 122)
                    + e.getMessage());
            return false;
        }
        return true;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
