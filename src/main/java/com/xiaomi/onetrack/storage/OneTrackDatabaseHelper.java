/*
 * SQLiteOpenHelper for the tracking database, opened under a decoded file name at schema version
 * 1.
 */
package com.xiaomi.onetrack.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class OneTrackDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_TAG = null;
    private static final int DB_VERSION = 1;
    public static final String TABLE_EVENTS = null;
    public static final String TABLE_CONFIG = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_EVENT = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_PRIORITY = null;
    public static final String COLUMN_CONTENT = null;
    public static final String COLUMN_STATE = null;

    public OneTrackDatabaseHelper(Context context) {
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 196), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Android calls onCreate only when the database is first created, so this one statement
        // runs once for each new database file.
        database.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 200));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 74));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
