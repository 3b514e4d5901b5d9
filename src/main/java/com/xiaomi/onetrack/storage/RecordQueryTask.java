/*
 * Reads one cached record by key on whatever thread runs it as a Callable. queryRecord queries a
 * table in the database obtained through ConfigManager3.getDbHelper, passing the key as the single
 * selection argument. It turns the first matching row into a CacheRecord. Query and parse errors
 * are logged and give null, as does a missing row, and the cursor is closed before returning or
 * rethrowing.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
    public final ConfigManager3 dbHelper;
    public final String recordKey;

    public RecordQueryTask(ConfigManager3 dbHelper, String recordKey) {
        this.dbHelper = dbHelper;
        this.recordKey = recordKey;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

    /**
     * Returns null both when no row matches and when any Exception occurs, so a caller cannot tell
     * the two apart.
     */
    public CacheRecord queryRecord() throws Exception {
        SQLiteDatabase readableDatabase;
        String wheres;
        Cursor cursor = null;
        String string2;
        CacheRecord record = null;
        boolean failed = false;
        try {
            try {
                wheres = HexDecryptUtils.decrypt(new byte[]{}, 215);
                readableDatabase = ConfigManager3.getDbHelper(this.dbHelper).getWritableDatabase();
                cursor = readableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 171), null, wheres, new String[]{this.recordKey}, null, null, null);
                int nameIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 76));
                int extraIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 89));
                int dataIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                int rowIdIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 214));
                // Only the first row is read, and any further rows for the same key are ignored.
                if (cursor.moveToNext()) {
                    record = new CacheRecord();
                    record.name = cursor.getString(nameIndex);
                    String extraStr = cursor.getString(extraIndex);
                    // A null or empty extras column leaves extras null, and that null is still
                    // passed to getPercent.
                    if (!TextUtils.isEmpty(extraStr)) {
                        record.extras = new JSONObject(extraStr);
                    }
                    // The time comes from the extras JSON through ConfigManager3.getPercent, not
                    // from its own column.
                    record.time = ConfigManager3.getPercent(record.extras);
                    record.data = cursor.getString(dataIndex);
                    record.rowId = cursor.getLong(rowIdIndex);
                }
            } catch (Exception exception) {
                string2 = HexDecryptUtils.decrypt(new byte[]{}, 33);
                wheres = exception.getMessage();
                Logger2.log(string2, wheres);
                failed = true;
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 78));
                }
            }
            throw throwable;
        }
        // The normal path and the caught-Exception path both end here, so the cursor is closed
        // once on either.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception exception) {
                // each outcome logs its own close failure message
                if (failed) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 170));
                } else if (record != null) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 36));
                } else {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 64), HexDecryptUtils.decrypt(new byte[]{}, 57));
                }
            }
        }
        return failed ? null : record;
    }
}
