/*
 * Deletes old event records as a Runnable. It holds the lock of the helper returned by
 * EventDatabase.getDbHelper and computes a cutoff of midnight seven days back. It queries rows
 * with that cutoff and deletes with the same selection only if the query found any. Exceptions are
 * caught and logged, and the cursor is closed in every path.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

/**
 * 删除过期(超过7天)的数据
 */
public class ExpiredRecordCleaner implements Runnable {

    public final EventDatabase dbHelper;

    public ExpiredRecordCleaner(EventDatabase db) {
        this.dbHelper = db;
    }

    @Override
    public void run() {
        // Synchronizing on the shared helper serializes this cleanup with any other code that
        // locks the same object.
        synchronized (EventDatabase.getDbHelper(dbHelper)) {
            SQLiteDatabase db;
            Cursor cursor = null;
            try {
                db = EventDatabase.getDbHelper(dbHelper).getWritableDatabase();

                // clean all records older than 7 days
                Calendar weekago = Calendar.getInstance();
                weekago.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 rolls into the previous
                // year: day 3 minus 7 gives day -4, which resolves to late December.
                weekago.set(Calendar.DAY_OF_YEAR, weekago.get(Calendar.DAY_OF_YEAR) - 7);
                // make sure recordTime < the beginning time of the day a week ago
                // 前一周的 0 点 0 分 0 秒
                weekago.set(Calendar.HOUR_OF_DAY, 0);
                weekago.set(Calendar.MINUTE, 0);
                weekago.set(Calendar.SECOND, 0);

                // For example, a run at 15:30 on March 10 gives March 3 at 00:00:00; the
                // millisecond field is not set here and keeps its current value.
                long beforelastday = weekago.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 76);
                String[] selectionArgs = {Long.toString(beforelastday)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 18), new String[]{}, selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 10));
                // The count only gates the delete; both calls use the same selection and cutoff
                // argument.
                if (cursor.getCount() != 0) {
                    // 存在大于7天的数据
                    int deleted = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 36), selection, selectionArgs);

                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 168) + deleted);
                }

                // The total record count is fetched only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 11) + dbHelper.getRecordCount());
                }
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 51) + e);

            } finally {
                if (cursor != null) {
                    cursor.close();

                }
            }
        }
    }
}
