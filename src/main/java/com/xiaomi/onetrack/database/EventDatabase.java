/*
 * Stores event records in a local SQLite database through a nested SQLiteOpenHelper and reads them
 * back in bounded batches. A lazily created singleton owns one helper. The batch query, insert,
 * status update and delete methods all synchronize on that helper, so they never overlap. Building
 * the instance posts a cleanup task, and enqueueTask hands events to BackgroundTaskRunner wrapped
 * in EnqueueTask. queryPendingRecords assembles a PendingBatch from rows that isRetryAllowed
 * accepts, while deleteByIds and updateRecordStatus act on rows by id.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.sync.PendingBatch;
import com.xiaomi.onetrack.worker.BackgroundTaskRunner;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.Event;
import com.xiaomi.onetrack.storage.ConfigManager4;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

/**
 * 事件数据库，使用sqlite数据库存储数据
 */
public class EventDatabase {

    private static final String TAG = null;

    private static final int MAX_DB_SIZE = 200 * 1024; // 200KB
    /**
     * Upper bound on records placed in one PendingBatch. queryPendingRecords stops reading rows
     * once this many have been added.
     */
    private static final int MAX_QUERY_COUNT = 100;
    /**
     * Retry counts at or above this value make isRetryAllowed reject a row. Counts 1 to 3 are
     * checked against an upload interval, and counts of 0 or below always pass.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int RECORD_EXPIRE_SECONDS = 5 * 60; // 5 minutes

    private static final String DATABASE_NAME = null;

    private static final int DATABASE_VERSION = 7;
    /**
     * Singleton created by initInstance. getInstance creates it on first use if nobody initialized
     * it earlier.
     */
    private static EventDatabase mInstance;
    /**
     * Owns the database and also serves as the lock object for every synchronized block in this
     * class.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Private so that instances only come from initInstance. The helper is built from AppContext
     * rather than from any argument.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        // 在初始化完成后执行清理工作
        scheduleCleanup();
    }

    /**
     * Static entry point for insertRecord. Returns the new row id, or -1 when the record is
     * invalid or the insert throws.
     */
    public static long insert(EventDatabase db, EventRecord record) {
        return db.insertRecord(record);
    }

    /**
     * Deletes every row of the table, because a null where clause matches all rows. It takes no
     * lock of its own; its only caller here already holds the helper lock. Exceptions are printed
     * and swallowed.
     */
    private void clearOldRecords() {
        try {
            dbHelper.getWritableDatabase().delete(HexDecryptUtils.decrypt(new byte[]{}, 88), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                    HexDecryptUtils.decrypt(new byte[]{}, 189));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取一个待上传的列表
     */
    public PendingBatch queryPendingRecords() {
        // Holding the lock keeps inserts and deletes from changing rows while the cursor is being
        // walked.
        synchronized (dbHelper) {
            Cursor db = null;
            try {
                SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                String table = Base64DecryptUtils.decrypt(new byte[]{}, 140);
                String orderBy = HexDecryptUtils.decrypt(new byte[]{}, 150);
                // All columns are fetched in the given order. Rows are then filtered in Java
                // rather than in SQL.
                db = readableDatabase.query(table, null, null, null, null, null, orderBy);
                int typeIndex = db.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 71));
                db.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 86));
                db.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 187));
                db.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 204));
                int timestampIndex = db.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                int nameIndex = db.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 16));
                int retryIndex = db.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 99));

                ArrayList<EventRecord> pendingRecords = new ArrayList<>();
                long time = System.currentTimeMillis();
                int addCount = 0;

                // Each row is checked with isRetryAllowed against the same time snapshot. Rows
                // that fail are skipped and do not count toward the limit.
                while (db.moveToNext()) {
                    int status = db.getInt(retryIndex);
                    long timestamp = db.getLong(timestampIndex);
                    if (!isRetryAllowed(time, timestamp, status)) {
                        continue;
                    }
                    int type = db.getInt(typeIndex);
                    String name = db.getString(nameIndex);

                    EventRecord record = new EventRecord();
                    record.setName(name);
                    record.setType(type);
                    record.setTimestamp(timestamp);
                    record.setStatus(status);
                    pendingRecords.add(record);

                    addCount++;
                    // For example, with 250 eligible rows the loop stops at the 100th. The
                    // remaining rows wait for a later call.
                    if (addCount >= MAX_QUERY_COUNT) {
                        break;
                    }
                }
                boolean isLast;
                if (pendingRecords.size() > 0) {
                    byte[] tag = {52, 52, 102, 75, 112, 99, 117, 105, 49, 114, 110, 76, 104, 117, 101, 74,
                            54, 73, 47, 113, 109, 65, 61, 61, 10};
                    Logger2.debug(Base64DecryptUtils.decrypt(tag, 162),
                            HexDecryptUtils.decrypt(new byte[]{}, 167) + pendingRecords.size());
                    // If the loop broke at the limit, the cursor still sits on a row, so isLast is
                    // false. If every row was read, the cursor is past the end and isLast is true.
                    // When the 100th eligible row happens to be the final row, isLast is still
                    // false, and the next call returns an empty batch with isLast true.
                    if (!db.isAfterLast()) {
                        isLast = false;
                    } else {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                                HexDecryptUtils.decrypt(new byte[]{}, 220));
                        isLast = true;
                    }
                } else {
                    isLast = true;
                }
                // addCount always equals pendingRecords.size() here.
                return new PendingBatch(addCount, pendingRecords, isLast);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                        HexDecryptUtils.decrypt(new byte[]{}, 14), e);
                // 记录过大，清空记录
                clearOldRecords();
                return null;
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 76), "", e);
                // Any other failure also returns null, so callers must handle a null batch.
                return null;
            } finally {
                // Runs on every path, including the early returns in the catch blocks, so the
                // cursor never leaks.
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 安排清理任务
     */
    public void scheduleCleanup() {
        // Runs the cleaner asynchronously on BackgroundTaskRunner. Because the constructor calls
        // this, the cleaner may run before the constructor's caller has stored the instance.
        BackgroundTaskRunner.post(new ExpiredRecordCleaner(this));
    }

    /**
     * 删除满足条件的记录
     */
    public void deleteUploadedRecords() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 228);
                // The literal 4 is the only bound argument, and the same clause and argument are
                // reused for the delete.
                String[] whereArgs = {Long.toString(4L)};
                cursor = writableDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 165), new String[]{},
                        whereClause, whereArgs, null, null,
                        HexDecryptUtils.decrypt(new byte[]{}, 166));

                // The query only acts as an existence check. The delete runs only if at least one
                // row matches.
                if (cursor.getCount() != 0) {
                    int deleteRows = writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 207),
                            whereClause, whereArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                            Base64DecryptUtils.decrypt(new byte[]{}, 169) + deleteRows);
                }

                // The row count is only queried when debug logging is on, which avoids an extra
                // count query otherwise.
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                            Base64DecryptUtils.decrypt(new byte[]{}, 231) + getRecordCount());
                }
            } catch (Exception ex) {
                // Failures are logged and swallowed, so the caller cannot tell whether any rows
                // were deleted.
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                        HexDecryptUtils.decrypt(new byte[]{}, 106) + ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * 返回当前的数据库的中的数据条数
     */
    public long getRecordCount() {
        // Counts every row of the table without a lock. The synchronized methods here call it
        // while already holding the lock.
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                HexDecryptUtils.decrypt(new byte[]{}, 218));
    }

    /**
     * Exposes the same helper object that the methods here lock on.
     */
    public static DatabaseHelper getDbHelper(EventDatabase db) {
        return db.dbHelper;
    }

    public static EventDatabase getInstance() {
        // The null check runs without a lock. initInstance repeats the check inside the class lock
        // so only one instance is built.
        if (mInstance == null) {
            initInstance(AppContext.getContext());
        }
        return mInstance;
    }

    /**
     * Double-checked creation. Later calls do nothing once an instance exists.
     */
    public static void initInstance(Context context) {
        if (mInstance == null) {
            synchronized (EventDatabase.class) {
                if (mInstance == null) {
                    mInstance = new EventDatabase();
                }
            }
        }
    }

    public void enqueueTask(Event event) {
        try {
            // Only posting is guarded here. Errors inside EnqueueTask surface on the background
            // runner, not to this caller.
            BackgroundTaskRunner.post(new EnqueueTask(this, event));
        } catch (Throwable t) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 63),
                    Base64DecryptUtils.decrypt(new byte[]{}, 75) + t.getMessage());
        }
    }

    private long insertRecord(EventRecord record) {
        synchronized (dbHelper) {
            try {
                // Invalid records are never written and yield -1, the same value
                // SQLiteDatabase.insert returns on failure.
                if (!record.isValid()) {
                    Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 233),
                            HexDecryptUtils.decrypt(new byte[]{}, 136) + record.getData());
                    return -1L;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), record.getAppId());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 55), record.getPackageName());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 188), record.getData());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 90), Long.valueOf(record.getTimestamp()));
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 170), record.getName());
                // With a null nullColumnHack, an empty ContentValues would fail. Here five columns
                // are always put.
                long rowId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 13), null, values);

                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                        HexDecryptUtils.decrypt(new byte[]{}, 101) + rowId);
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 251),
                            HexDecryptUtils.decrypt(new byte[]{}, 22) + getRecordCount());
                }
                return rowId;
            } catch (Throwable t) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                        HexDecryptUtils.decrypt(new byte[]{}, 74)
                                + t.getMessage());
                // Catching Throwable means even errors become a -1 result instead of propagating.
                return -1L;
            }
        }
    }

    /**
     * 按照id进行删除
     *
     * @param ids id的list
     * @return 被删除的条数
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        int deleteRows;
        synchronized (dbHelper) {
            // A null or empty list returns 0 before touching the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                int initValue = 16;
                // Capacity hint only. For ids [123, 45], averValue is 3 + 1 = 4, so the builder
                // starts at 4 * 2 + 16 = 24 chars and grows if longer ids follow.
                int averValue = Long.toString(ids.get(0).intValue()).length() + 1;
                StringBuilder builder = new StringBuilder(averValue * ids.size() + initValue);
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 185));
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                builder.append(ids.get(0));
                // The first id is appended before the loop, so a separator goes only between ids
                // and never after the last one.
                for (int i = 1, size = ids.size(); i < size; i++) {
                    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 1));
                    builder.append(ids.get(i));
                }
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                // The ids are written straight into the where clause with no bound arguments. The
                // result is the number of rows SQLite removed.
                deleteRows = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 112), builder.toString(), null);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 16),
                        Base64DecryptUtils.decrypt(new byte[]{}, 156) + deleteRows);
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                            Base64DecryptUtils.decrypt(new byte[]{}, 193) + getRecordCount());
                }
            } catch (Exception ex) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 155),
                        HexDecryptUtils.decrypt(new byte[]{}, 50) + ex);
                // Errors return 0, which looks the same as "nothing matched".
                return 0;
            }
        }

        return deleteRows;
    }

    /**
     * 按照id批量更新记录
     *
     * @param ids id的列表
     */
    public void updateRecordStatus(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            try {
                // An empty or null list returns without opening a transaction.
                if (ids == null || ids.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 50);
                SQLiteDatabase db = null;
                boolean failed = false;
                try {
                    try {
                        db = dbHelper.getWritableDatabase();
                        // One transaction covers every id: either all updates commit or none do.
                        db.beginTransaction();
                        for (int id : ids) {
                            // Builds one UPDATE per id by formatting four names and the id into a
                            // template, then runs each with execSQL.
                            db.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 144),
                                    HexDecryptUtils.decrypt(new byte[]{}, 190),
                                    HexDecryptUtils.decrypt(new byte[]{}, 215),
                                    HexDecryptUtils.decrypt(new byte[]{}, 131),
                                    Integer.valueOf(id)));
                        }
                        // Reached only if every statement succeeded. Otherwise endTransaction
                        // rolls the whole batch back.
                        db.setTransactionSuccessful();
                    } catch (Exception ex) {
                        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 61),
                                Base64DecryptUtils.decrypt(new byte[]{}, 53) + ex.getMessage());
                        // Records that the batch failed, so the later close error is logged under
                        // the matching message.
                        failed = true;
                    }
                } catch (Throwable t) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception ex) {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 199),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 58) + ex.getMessage());
                        }
                    }
                    throw t;
                }
                // A null db means getWritableDatabase threw, so there is no transaction to end.
                if (db == null) {
                    return;
                }
                // 结束事务并关闭数据库
                try {
                    // Commits or rolls back depending on whether setTransactionSuccessful ran,
                    // then closes the database.
                    db.endTransaction();
                    db.close();
                } catch (Exception ex) {
                    if (failed) {
                        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                                HexDecryptUtils.decrypt(new byte[]{}, 46) + ex.getMessage());
                    } else {
                        Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                                Base64DecryptUtils.decrypt(new byte[]{}, 94) + ex.getMessage());
                    }
                }
            } catch (Throwable t) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 108),
                        Base64DecryptUtils.decrypt(new byte[]{}, 248) + t.getMessage());
            }
        }
    }

    /**
     * 是否支持重传
     *
     * @param time       当前时间
     * @param lastTime   最后一次重试时间
     * @param retryCount 重试次数
     * @return true 支持重传，false 不支持重传
     */
    public boolean isRetryAllowed(long time, long lastTime, int retryCount) {
        // With MAX_RETRY_COUNT 4: a count of 0 returns true. A count of 2 compares the age against
        // getUploadInterval(1). A count of 4 returns false.
        if (retryCount <= 0) {
            return true;
        } else if (retryCount < MAX_RETRY_COUNT) {
            int intervalSeconds = ConfigManager4.getUploadInterval(retryCount - 1);
            // The absolute difference lets a timestamp later than time pass just like an older
            // one.
            return Math.abs(time - lastTime) >= intervalSeconds;
        } else {
            return false;
        }
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_RECORD = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_SEQ = null;

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_FILE = null;

        public DatabaseHelper(Context context) {
            // The version passed here, not the outer DATABASE_VERSION, decides when onCreate or
            // onUpgrade run.
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 153), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file is first created, and executes a single schema
            // statement.
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 119));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
