/*
 * Deletes stored records older than midnight seven days ago from the EventStore database, then
 * enables ConfigManager4 only when no rows remain. The whole run holds the lock on the store's
 * database helper object, so it cannot interleave with other code that locks the same helper.
 */
package com.xiaomi.onetrack.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage.ConfigManager4;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredRecordCleanTask implements Runnable {
    public final EventStore store;

    public ExpiredRecordCleanTask(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDatabaseHelper(store)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDatabaseHelper(store).getWritableDatabase();
                // Midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar field numbers 6, 11, 12 and 13 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE and
                // SECOND. Lenient rolling handles year boundaries, so a date of January 3 becomes
                // December 27 of the previous year.
                calendar.set(6, calendar.get(6) - 7);
                calendar.set(11, 0);
                calendar.set(12, 0);
                calendar.set(13, 0);
                long currentTime = calendar.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[] {}, 235);
                // The cutoff in epoch milliseconds is the single bound argument for the selection.
                String[] selectionArgs = {Long.toString(currentTime)};
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[] {}, 17),
                        new String[] {},
                        selection,
                        selectionArgs,
                        null,
                        null,
                        HexDecryptUtils.decrypt(new byte[] {}, 119));
                // The query only checks whether matching rows exist; the delete reuses the same
                // selection and arguments.
                if (cursor.getCount() != 0) {
                    int rows = db.delete(Base64DecryptUtils.decrypt(new byte[] {}, 246), selection, selectionArgs);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[] {33, 87, 50, 92, 40, 101, 4, 106, 11, 108, 9, 123}, 100),
                            Base64DecryptUtils.decrypt(new byte[] {}, 235) + rows);
                }
                // The count comes from the EventStore singleton, and ConfigManager4 is enabled
                // only when it is zero.
                long total = EventStore.getInstance().getCount();
                ConfigManager4.setEnabled(total == 0);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 210),
                        Base64DecryptUtils.decrypt(new byte[] {}, 179) + total);
            } catch (Exception ex) {
                // Failures are logged as warnings, and finally closes the cursor whether or not
                // the query succeeded.
                Logger2.warn(HexDecryptUtils.decrypt(new byte[] {}, 22), HexDecryptUtils.decrypt(new byte[] {}, 197) + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
