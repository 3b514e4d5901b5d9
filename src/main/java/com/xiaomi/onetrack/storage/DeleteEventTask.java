/*
 * Runnable that deletes rows matching eventId from a table in the database from ConfigManager3's
 * helper, binding the id as the only selection argument.
 */
package com.xiaomi.onetrack.storage;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteEventTask implements Runnable {
    public final ConfigManager3 store;
    public final String eventId;

    public DeleteEventTask(ConfigManager3 manager, String eventId) {
        this.store = manager;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager3.getDbHelper(this.store).getWritableDatabase();
            String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 117);
            writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 176), whereClause, new String[]{this.eventId});
        } catch (Exception e) {
            // Any failure, including a failure to open the database, is printed and swallowed, so
            // the caller is never told whether a row was removed.
            e.printStackTrace();
        }
    }
}
