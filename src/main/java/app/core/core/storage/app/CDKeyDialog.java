/*
 * Keeps an Android SQLite database through SQLiteOpenHelper, which calls onCreate once, when the
 * database file does not yet exist, to build its schema from a single statement.
 */
package app.core.core.storage.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class CDKeyDialog extends SQLiteOpenHelper {
    /**
     * Nothing is opened here; the base class opens or creates the database on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public CDKeyDialog(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // The statement is built at runtime by passing the byte array and 102 to the library
        // helper; execSQL throws if the returned text is not valid SQL.
        db.execSQL(Base64DecryptUtils.decrypt(new byte[]{66, 88, 99, 83, 99, 119, 100, 105, 81, 106, 90, 88, 78, 86, 107, 56, 72, 72, 103, 87, 83, 84, 112, 79, 76, 49, 115, 121, 81, 84, 86, 99, 80, 48, 120, 107, 68, 87, 108, 74, 73, 69, 52, 54, 88, 122, 104, 100, 76, 119, 57, 47, 68, 87, 81, 74, 97, 66, 112, 106, 81, 121, 104, 78, 78, 66, 82, 49, 65, 72, 81, 98, 99, 104, 120, 47, 10, 68, 87, 103, 70, 89, 65, 53, 54, 86, 110, 89, 84, 90, 81, 66, 117, 71, 107, 85, 117, 83, 122, 73, 83, 90, 103, 78, 55, 68, 121, 56, 68, 73, 48, 89, 119, 86, 84, 116, 80, 69, 71, 89, 72, 97, 120, 53, 55, 67, 67, 104, 99, 79, 85, 69, 49, 72, 65, 61, 61, 10}, 102));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
