/*
 * Runnable that walks an array of entries in the given JSON and, for each entry whose remote
 * version is higher than the local one, sends a delayed message to ConfigManager's handler.
 * ConfigManager3 supplies the local version and ConfigManager.needsRefresh gates each entry.
 * ConfigManager's flag cache records names that have already been scheduled, so each name is
 * queued once.
 */
package com.xiaomi.onetrack.storage;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventDispatchTask implements Runnable {
    public final JSONObject data;

    public EventDispatchTask(JSONObject eventData) {
        this.data = eventData;
    }

    @Override
    public void run() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 162));
        JSONArray optJSONArray = data.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 253));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Null entries and entries without a name give an empty string and are skipped
                // after logging.
                String optString = optJSONObject == null ? "" : optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 113));
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 53) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    // A missing version reads as 0, which fails the remoteVersion > 0 test below.
                    int remoteVersion = optJSONObject == null ? 0 : optJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 243));
                    int localVersion = ConfigManager3.getInstance().getIntValue(optString);
                    boolean needsRefresh = ConfigManager.needsRefresh(optString);
                    boolean alreadyScheduled = ConfigManager.getFlagCache().containsKey(optString) && (Boolean) ConfigManager.getFlagCache().get(optString);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 226) + localVersion + HexDecryptUtils.decrypt(new byte[]{}, 253) + remoteVersion + HexDecryptUtils.decrypt(new byte[]{}, 70) + needsRefresh + HexDecryptUtils.decrypt(new byte[]{}, 174) + alreadyScheduled);
                    // For example, remote 5 against local 3, with a refresh needed and no flag
                    // set, schedules a message; remote 3 against local 3 does not.
                    if (remoteVersion > 0 && remoteVersion > localVersion && needsRefresh && !alreadyScheduled) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = optString;
                        // Random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 60) + random + Base64DecryptUtils.decrypt(new byte[]{}, 206));
                        ConfigManager.getHandler().sendMessageDelayed(message, random);
                        // Because the flag is set in this same pass, a name that appears again
                        // later in the array, or in a later run, is not queued again while the
                        // flag stays true.
                        ConfigManager.getFlagCache().put(optString, true);
                    }
                }
            }
        }
    }
}
