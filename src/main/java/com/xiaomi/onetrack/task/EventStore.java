/*
 * Keeps analytics events in a local SQLite table with each event's extras stored as an encrypted
 * blob, and reads them back in size-limited batches. A lazily created singleton owns one
 * DatabaseHelper; insert and deleteByIds lock on that helper, while saveAsync and scheduleTask
 * hand work to ThreadPoster tasks. queryPage decrypts rows in query order into a JSONArray plus
 * their ids, and those ids can be handed to deleteByIds. A successful insert and each delete both
 * update ConfigManager4, so its flag ends true only when a delete leaves the table empty.
 */
package com.xiaomi.onetrack.task;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.SymmetricCipher;
import com.xiaomi.onetrack.core.CodecUtils;
import com.xiaomi.onetrack.core.DigestUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.Event;
import com.xiaomi.onetrack.storage.ConfigManager4;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final String KEY_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 35);
    private static final String TABLE_NAME = HexDecryptUtils.decrypt(new byte[]{},
            64);
    /**
     * Limit of 307200 characters of decrypted text per page in queryPage; it is checked after a
     * row is added, so a page can pass it by one row.
     */
    private static final int MAX_BATCH_SIZE = 300 * 1024;
    private static final int MAX_BATCH_COUNT = 300;
    /**
     * Limit of 204800 bytes on the encrypted payload; insert drops larger events instead of
     * storing them.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    private static final int RETENTION_DAYS = 7;
    private static final boolean DEBUG_ENABLED = false;

    private static EventStore sInstance;
    /**
     * One receiver instance, registered again on every init call.
     */
    private static BroadcastReceiver mReceiver = new EventReceiver();

    private DatabaseHelper helper;

    /**
     * Building the store also posts the expired-record clean task, so the first getInstance or
     * init starts background work.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        scheduleTask();
    }

    /**
     * Returns the same helper object that insert and deleteByIds synchronize on.
     */
    public static DatabaseHelper getDatabaseHelper(EventStore eventStore) {
        return eventStore.helper;
    }

    /**
     * Runs from init on every call, not only when the singleton is first created.
     */
    private static void registerReceivers(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 150));
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 110));
        context.registerReceiver(mReceiver, intentFilter);
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;
        private static final String NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_PACKAGE = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        public static final String TABLE_EVENTS = null;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 162), null, VERSION);
        }

        /**
         * SQLiteOpenHelper calls this only when the database file does not exist yet, so changing
         * the create statement has no effect on installed databases.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            String createStatement = HexDecryptUtils.decrypt(new byte[]{}, 139);
            db.execSQL(createStatement);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * The unlocked null check can let two threads both call init; init rechecks under the class
     * lock, so only one EventStore is built.
     */
    public static EventStore getInstance() {
        if (sInstance == null) {
            init(AppContext.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Double-checked creation under the class lock; registerReceivers sits outside the check and
     * runs each time.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventStore.class) {
                if (sInstance == null) {
                    sInstance = new EventStore();
                }
            }
        }
        registerReceivers(context);
    }

    /**
     * Deletes every row; failures are only printed, so callers carry on as if the table were
     * emptied.
     */
    private void clear() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 65), null, null);
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 47));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the count without taking the helper lock, so it can run while an insert or delete is
     * in progress.
     */
    public long getCount() {
        SQLiteDatabase db = helper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{},
                217));
    }

    /**
     * Static entry point to the private insert for code that holds an EventStore reference.
     */
    public static void insertEvent(EventStore eventStore, Event event) {
        eventStore.insert(event);
    }


    /**
     * The key bytes are rendered as a hex string and the bytes of that text, not the raw key, are
     * passed to the cipher; text.getBytes uses the platform charset.
     */
    public static byte[] encrypt(String text) {
        String key = DigestUtils.toHexString(CodecUtils.getKeyBytes(), true);
        return SymmetricCipher.encrypt(text.getBytes(), key.getBytes());
    }

    /**
     * Must mirror encrypt: the same hex-text key and the platform charset in new String, or stored
     * rows will not decode.
     */
    public static String decrypt(byte[] dataBytes) {
        String keyHex = DigestUtils.toHexString(CodecUtils.getKeyBytes(), true);
        return new String(SymmetricCipher.decrypt(dataBytes, keyHex.getBytes()));
    }

    /**
     * The whole insert runs under the helper lock so it cannot interleave with deleteByIds.
     */
    private void insert(Event event) {
        synchronized (helper) {
            // Invalid events are logged with their category and never stored.
            if (!event.isValid()) {
                Logger2.w(HexDecryptUtils.decrypt(new byte[]{},
                        220), Base64DecryptUtils.decrypt(new byte[]{}, 175) + event.getEventCategory());
                return;
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), event.getEventName());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 170), event.getEventId());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 61), event.getEventCategory());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), event.getPriority());
            // The stored timestamp is the time of storing, not a time taken from the event.
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 130),
                    System.currentTimeMillis());
            String jsonData = event.getExtras().toString();
            byte[] encryptedData = encrypt(jsonData);
            // The size check happens after encryption, so the limit applies to the stored blob
            // size.
            if (encryptedData.length > MAX_BLOB_SIZE) {
                Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 14));
                return;
            }
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 112), encryptedData);
            long rowId = db.insert(Base64DecryptUtils.decrypt(new byte[]{},
                    161), null, values);
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 243)
                    + rowId);
            // SQLiteDatabase.insert returns -1 on failure; in that case the follow-up flag and
            // time updates are skipped.
            if (rowId != -1L) {
                // Counting costs a query, so it only runs when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 220) + getCount());
                }
                long currentTime = System.currentTimeMillis();
                // Only events of this one category update the last-event time.
                if (HexDecryptUtils.decrypt(new byte[]{}, 44)
                        .equals(event.getEventCategory())) {
                    AppUtil.setLastEventTime(currentTime);
                }
                // Set false after every successful insert; deleteByIds sets it back to true only
                // when the table becomes empty.
                ConfigManager4.setEnabled(false);
            }
        }
    }

    /**
     * The lock only covers posting the task; the insert itself runs later on ThreadPoster and
     * takes the helper lock there.
     */
    public synchronized void saveAsync(Event event) {
        ThreadPoster.post(new EventSaveTask(this, event));
    }

    /**
     * Returns null when no row was collected or when any error occurs.
     */
    public EventPage queryPage(int pageSize) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 121), null, null, null, null,
                    null, Base64DecryptUtils.decrypt(new byte[]{}, 47));
            int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 137));
            int extrasIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 148));
            cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 172));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            int seqIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 205));
            int blobIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 190));
            int createTimeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 172));
            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> idList = new ArrayList<>();
            // Restricts the page-size test to the first row read.
            boolean first = true;
            int totalLength = 0;
            int count = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(createTimeIndex);
                cursor.getString(extrasIndex);
                byte[] encryptedBlob = cursor.getBlob(blobIndex);
                String extraData = null;
                if (encryptedBlob != null) {
                    extraData = decrypt(encryptedBlob);
                }
                if (first) {
                    // Example: pageSize 100 and a first row whose value is 150 breaks before
                    // anything is added, so idList stays empty and null is returned.
                    int first4Seq = cursor.getInt(seqIndex);
                    if (first4Seq > pageSize) {
                        Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 176) + pageSize
                                + HexDecryptUtils.decrypt(new byte[]{}, 47) + first4Seq);
                        break;
                    }
                    first = false;
                }
                // Parsing sits outside the inner try, so bad JSON leaves the loop and is handled
                // by the outer catch, which discards the whole page.
                JSONObject jsonObject = new JSONObject(extraData);
                try {
                    jsonArray.put(jsonObject);
                    idList.add(id);
                    count += 1;
                } catch (Exception e) {
                    Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 184),
                            Base64DecryptUtils.decrypt(new byte[]{}, 124), e);
                }
                // Counts characters of decrypted text. Example: three rows of 102400 characters
                // reach 307200 after the third, so the page holds three rows and stops.
                totalLength += extraData.length();
                if (totalLength >= MAX_BATCH_SIZE) {
                    Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 54),
                            HexDecryptUtils.decrypt(new byte[]{}, 16) + totalLength);
                    break;
                }
            }
            // When the loop ran past the last row, hasNext is true; when it stopped early, the
            // current row's seq value against pageSize decides.
            if (idList.size() > 0) {
                boolean hasNext;
                if (cursor.isAfterLast()) {
                    Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 75));
                    hasNext = true;
                } else if (cursor.getInt(seqIndex) > pageSize) {
                    hasNext = true;
                } else {
                    hasNext = false;
                }
                // The id list lets the caller remove exactly these rows with deleteByIds once the
                // batch is handled.
                EventPage page = new EventPage(jsonArray, count, idList, hasNext);
                return page;
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 86), e);
            clear();
        } catch (Exception e) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 35), "", e);
        } finally {
            // Runs on every path, including the early returns inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Called from the constructor; the cleanup runs on ThreadPoster.
     */
    public void scheduleTask() {
        ThreadPoster.post(new ExpiredRecordCleanTask(this));
    }

    /**
     * Builds the where clause by appending the numeric ids straight into the SQL text rather than
     * as bound arguments.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Capacity estimate from the first id's digits plus a separator. Example: id 12345
                // gives 6, and 100 ids give 16 + 600 = 616; StringBuilder grows if longer ids
                // follow.
                String firstId = Long.toString(ids.get(0).longValue());
                int idLength = firstId.length() + 1;
                StringBuilder sb = new StringBuilder(16 + idLength * ids.size());
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 111));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 95));
                sb.append(ids.get(0));
                for (int counter = 1; counter < ids.size(); counter++) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                    sb.append(ids.get(counter));
                }
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                int result = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 138),
                        sb.toString(), null);
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{80, 107, 103, 116, 81, 122, 100, 54, 71, 51, 85, 85, 99, 120, 90, 107, 10}, 123),
                        HexDecryptUtils.decrypt(new byte[]{}, 29) + result);
                // Counts through the singleton after the delete, while still holding the helper
                // lock.
                long count = EventStore.getInstance().getCount();
                // The flag becomes true only when no rows remain after this delete.
                ConfigManager4.setEnabled(count == 0);
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{},
                        30), HexDecryptUtils.decrypt(new byte[]{},
                        196) + count);
                return result;
            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                        HexDecryptUtils.decrypt(new byte[]{}, 79) + e);
            }
            return 0;
        }
    }
}
