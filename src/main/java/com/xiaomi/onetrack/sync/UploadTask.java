/*
 * Runs one upload pass over locally stored event records, invoked from the scheduler's handler
 * thread. canUpload gates the pass on a device restriction check, network connectivity and a
 * non-zero record count. Each round runs the database cleanup, fetches a pending batch, checks
 * every record through HttpUtils.checkUrlAvailable, then deletes the passing entries and updates
 * status for the rest. Any throwable is logged and swallowed so the handler thread keeps running.
 */
package com.xiaomi.onetrack.sync;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class UploadTask {
    private static final String TAG = null;

    public static void upload() {
        try {
            if (canUpload()) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 192));
                int i = 0;
                // The counter caps a pass at 21 rounds, 0 through 20; an empty batch or a set
                // hasMore flag ends it sooner.
                while (i <= 20) {
                    EventDatabase.getInstance().deleteUploadedRecords();
                    PendingBatch batch = EventDatabase.getInstance().queryPendingRecords();
                    // A null batch, a null list and an empty list all end the pass here without
                    // touching the database further.
                    if (batch == null || batch.records == null || batch.records.size() <= 0) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 175));
                        return;
                    }
                    ArrayList<Integer> successIds = new ArrayList<>();
                    ArrayList<Integer> failedIds = new ArrayList<>();
                    // The values collected are each record's getType result, split by the check
                    // outcome; these lists are what deleteByIds and updateRecordStatus receive.
                    for (EventRecord eventRecord : batch.records) {
                        boolean available = HttpUtils.checkUrlAvailable(eventRecord.getName());
                        int type = eventRecord.getType();
                        if (available) {
                            successIds.add(Integer.valueOf(type));
                        } else {
                            failedIds.add(Integer.valueOf(type));
                        }
                    }
                    // Each database call runs only for a non-empty list, so a round where every
                    // check fails issues no delete.
                    if (successIds.size() > 0) {
                        EventDatabase.getInstance().deleteByIds(successIds);
                    }
                    if (failedIds.size() > 0) {
                        EventDatabase.getInstance().updateRecordStatus(failedIds);
                    }
                    i++;
                    // Another round follows only when hasMore is false; a set flag returns
                    // immediately.
                    if (batch.hasMore) {
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 31));
                        return;
                    }
                }
            }
        } catch (Throwable t) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 221) + t.getMessage());
        }
    }

    private static boolean canUpload() {
        if (DeviceUtils.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 250))) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 102));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 30));
            return false;
        } else if (EventDatabase.getInstance().getRecordCount() != 0L) {
            return true;
        } else {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 234), Base64DecryptUtils.decrypt(new byte[]{}, 239));
            return false;
        }
    }
}
