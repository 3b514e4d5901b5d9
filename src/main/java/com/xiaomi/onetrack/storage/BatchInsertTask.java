/*
 * Runnable that passes the event list it was built with to ConfigManager3.saveConfigs on whichever
 * thread runs it, first logging the list when debug logging is on.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {
    public final ConfigManager3 store;
    public final ArrayList events;

    public BatchInsertTask(ConfigManager3 manager, ArrayList arrayList) {
        this.store = manager;
        this.events = arrayList;
    }

    @Override
    public void run() {
        if (Logger2.debugEnabled) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 81) + this.events);
        }
        // The store and the list references are handed on as given, and this task does not check
        // either for null.
        ConfigManager3.saveConfigs(this.store, this.events);
    }
}
