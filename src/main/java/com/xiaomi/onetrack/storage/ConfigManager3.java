/*
 * Caches per-package configuration records in memory and keeps them in step with a SQLite table
 * reached through OneTrackDatabaseHelper. Reads go through getConfig or findConfigItem, which load
 * a package's record on a ThreadPoster task when it is missing or flagged dirty, wait for it, and
 * then pull typed values out of its JSON extras. Writes run in saveToDatabase as one transaction
 * of update-or-insert per record, and each write marks its package dirty so the next read reloads
 * it. The two maps are shared by every caller of the single instance, so lookups and reloads can
 * interleave across threads.
 */
package com.xiaomi.onetrack.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.task.ThreadPoster;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager3 {
    private static final String TAG = null;
    private static final int DEFAULT_PERCENT = 100;
    /**
     * Cache keyed by package name. Only loadConfig replaces an entry, and only with a non-null
     * record, so a failed reload keeps the older entry.
     */
    private ConcurrentHashMap<String, CacheRecord> configs = new ConcurrentHashMap();
    
    /**
     * TRUE means the package's row was written after the cached copy was loaded, so getConfig and
     * findConfigItem reload before reading. loadConfig sets it back to FALSE on success, and a
     * package with no entry counts as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap();
    private OneTrackDatabaseHelper dbHelper;

    /**
     * These static accessors take the instance explicitly, so code outside this class can reach
     * the private helper and the batch writer.
     */
    public static OneTrackDatabaseHelper getDbHelper(ConfigManager3 manager) {
        return manager.dbHelper;
    }

    public static void saveConfigs(ConfigManager3 manager, ArrayList list) {
        manager.saveToDatabase(list);
    }

    /**
     * The JVM initializes the holder on its first use, so the manager and its database helper are
     * built only when getInstance is first called.
     */
    public static class InstanceHolder {
        private static final ConfigManager3 INSTANCE = new ConfigManager3();

        private InstanceHolder() {}
        public static ConfigManager3 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * AppContext must already hold a context when the first getInstance call arrives, because the
     * helper is built from it here.
     */
    private ConfigManager3() {
        Context context = AppContext.getContext();
        dbHelper = new OneTrackDatabaseHelper(context);
    }

    public static ConfigManager3 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns at once and the batch is written later on the ThreadPoster thread, so a read right
     * after this call may still see the older cached record.
     */
    public void saveAsync(ArrayList<CacheRecord> list) {
        BatchInsertTask task = new BatchInsertTask(this, list);
        ThreadPoster.post(task);
    }

    /**
     * Blocks the caller with no timeout until the posted delete task finishes. The Runnable is
     * wrapped in a FutureTask only to have something to wait on, and any failure or interruption
     * is printed and swallowed.
     */
    public void refreshSync(String packageName) {
        DeleteEventTask task = new DeleteEventTask(this, packageName);
        FutureTask<Void> futureTask = new FutureTask(task, (Object) null);
        ThreadPoster.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns defaultValue when no matching item exists. It also returns defaultValue when the
     * item lacks the key or holds a value getBoolean cannot convert, because that call throws and
     * the catch falls back. The getInt, getLong, getDouble and getString variants below follow the
     * same path.
     */
    public boolean getBoolean(String packageName, String configItem, String key, boolean defaultValue) {
        try {
            JSONObject config = findConfigItem(packageName, configItem);
            if (config == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 6), Base64DecryptUtils.decrypt(new byte[] {}, 30));
                return defaultValue;
            } else {
                return config.getBoolean(key);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 156), Base64DecryptUtils.decrypt(new byte[] {}, 67) + e.toString());
            return defaultValue;
        }
    }

    public int getInt(String packageName, String configItem, String key, int defaultValue) {
        try {
            JSONObject config = findConfigItem(packageName, configItem);
            if (config == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 109), Base64DecryptUtils.decrypt(new byte[] {}, 200));
                return defaultValue;
            } else {
                // JSONObject.getInt also converts numeric strings and truncates doubles, so "12"
                // and 12.7 both give 12.
                return config.getInt(key);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 58), Base64DecryptUtils.decrypt(new byte[] {}, 182) + e.toString());
            return defaultValue;
        }
    }

    public long getLong(String packageName, String configItem, String key, long defaultValue) {
        try {
            JSONObject config = findConfigItem(packageName, configItem);
            if (config == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 252), Base64DecryptUtils.decrypt(new byte[] {}, 166));
                return defaultValue;
            } else {
                return config.getLong(key);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 166), Base64DecryptUtils.decrypt(new byte[] {}, 202) + e.toString());
            return defaultValue;
        }
    }

    public double getDouble(String packageName, String configItem, String key, double defaultValue) {
        try {
            JSONObject config = findConfigItem(packageName, configItem);
            if (config == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 103), HexDecryptUtils.decrypt(new byte[] {}, 97));
                return defaultValue;
            } else {
                return config.getDouble(key);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 211), Base64DecryptUtils.decrypt(new byte[] {}, 159) + e.toString());
            return defaultValue;
        }
    }

    public String getString(String packageName, String configItem, String key, String defaultValue) {
        try {
            JSONObject config = findConfigItem(packageName, configItem);
            if (config == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 168), Base64DecryptUtils.decrypt(new byte[] {}, 122));
                return defaultValue;
            } else {
                // getString turns a non-string value into its text, so a stored 5 comes back as
                // "5".
                return config.getString(key);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 80), Base64DecryptUtils.decrypt(new byte[] {}, 49) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Returns the first element of the extras array whose identifier field equals configItem. With
     * items whose ids are a, b, b and configItem b, the second element is returned and the loop
     * stops. The result is null when either argument is empty, no record is cached after the
     * reload attempt, the array is absent or nothing matches. A failure partway, such as an
     * element that is not an object, is logged and null is returned.
     */
    private JSONObject findConfigItem(String packageName, String configItem) {
        JSONObject config = null;
        
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(configItem)) {
            return null;
        }
        
        try {
            // 检查缓存，如果缓存不存在或需要更新则从数据库加载
            if (configs.get(packageName) == null || 
                (dirtyFlags.containsKey(packageName) && dirtyFlags.get(packageName))) {
                loadConfig(packageName);
            }
            
            // The map is read again after the reload. loadConfig leaves it untouched on a null
            // result or a timeout, so an older record, or none, may still be here.
            CacheRecord record = configs.get(packageName);
            if (record != null && record.extras != null) {
                JSONArray appBlocks = record.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[] {}, 191));
                if (appBlocks != null) {
                    for (int i = 0; i < appBlocks.length(); i++) {
                        JSONObject blockItem = appBlocks.getJSONObject(i);
                        String itemId = blockItem.optString(HexDecryptUtils.decrypt(new byte[] {}, 5));
                        if (TextUtils.equals(configItem, itemId)) {
                            config = blockItem;
                            if (Logger2.debugEnabled) {
                                Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 182), 
                                         HexDecryptUtils.decrypt(new byte[] {}, 105) + 
                                         (config != null ? config.toString() : ""));
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(HexDecryptUtils.decrypt(new byte[] {}, 13), Base64DecryptUtils.decrypt(new byte[] {}, 244) + e.toString());
        }
        return config;
    }

    /**
     * Runs the query on the ThreadPoster thread and waits at most five seconds. On a timeout the
     * exception is logged and the task's later result is never read. A null record changes neither
     * map, so any previous entry and its dirty flag stay as they were and the next read retries.
     */
    public void loadConfig(String packageName) {
        RecordQueryTask queryTask = new RecordQueryTask(this, packageName);
        FutureTask<CacheRecord> futureTask = new FutureTask(queryTask);
        ThreadPoster.post(futureTask);
        
        try {
            CacheRecord record = futureTask.get(5, TimeUnit.SECONDS);
            if (record != null) {
                configs.put(packageName, record);
                dirtyFlags.put(packageName, Boolean.FALSE);
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 138), 
                             Base64DecryptUtils.decrypt(new byte[] {}, 234) + packageName + 
                             Base64DecryptUtils.decrypt(new byte[] {}, 219) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 230), HexDecryptUtils.decrypt(new byte[] {}, 2) + e.toString());
        }
    }

    /**
     * All records share one transaction. It is marked successful only after the loop, so an
     * exception partway rolls back the whole batch when endTransaction runs. Each record is
     * matched by name: a count above zero updates the existing rows, otherwise a row is inserted.
     * For example, a list holding two records named p inserts one row and then updates it. Dirty
     * flags stay raised for writes that get rolled back, which only causes a reload from the
     * unchanged table.
     */
    private void saveToDatabase(ArrayList<CacheRecord> list) {
        SQLiteDatabase db = null;
        boolean failed = false;
        try {
            db = dbHelper.getWritableDatabase();
            
            db.beginTransaction();
            
            String selection = HexDecryptUtils.decrypt(new byte[] {}, 28);
            
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                CacheRecord record = (CacheRecord) iterator.next();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[] {}, 69), record.name);
                values.put(Base64DecryptUtils.decrypt(new byte[] {}, 36), record.rowId);
                
                // Columns for null extras or data are left out of ContentValues. An update
                // therefore keeps the stored values, and an insert leaves those columns unset.
                if (record.extras != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[] {}, 222), record.extras.toString());
                }
                
                if (record.data != null) {
                    values.put(Base64DecryptUtils.decrypt(new byte[] {}, 143), record.data);
                }
                
                // The count runs inside the same transaction, so it sees rows inserted earlier in
                // this batch.
                long count = DatabaseUtils.queryNumEntries(db, 
                        HexDecryptUtils.decrypt(new byte[] {}, 184), 
                        selection, 
                        new String[]{record.name});
                
                if (count > 0) {
                    int rowsUpdated = db.update(HexDecryptUtils.decrypt(new byte[] {}, 89), 
                            values, 
                            selection, 
                            new String[]{record.name});
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 254), 
                            Base64DecryptUtils.decrypt(new byte[] {}, 216) + rowsUpdated);
                } else {
                    long rowId = db.insert(HexDecryptUtils.decrypt(new byte[] {}, 18), 
                            null, 
                            values);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 150), 
                            Base64DecryptUtils.decrypt(new byte[] {}, 200) + rowId);
                }
                
                // the cached record is reloaded on its next access
                dirtyFlags.put(record.name, Boolean.TRUE);
            }
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and swallowed. Because setTransactionSuccessful was never
            // reached, the endTransaction below rolls the batch back.
            failed = true;
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 198), HexDecryptUtils.decrypt(new byte[] {}, 57), e);
        } catch (Throwable t) {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 188), 
                            HexDecryptUtils.decrypt(new byte[] {}, 238) + e);
                }
            }
            throw t;
        }
        // Both the normal and the failed path end the transaction here. failed only chooses which
        // message is logged if ending it throws.
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                if (failed) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 23), 
                            Base64DecryptUtils.decrypt(new byte[] {}, 30) + e);
                } else {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 249), 
                            HexDecryptUtils.decrypt(new byte[] {}, 224) + e);
                }
            }
        }
    }

    /**
     * Reads a top-level key of the record's extras, not an item of the array that findConfigItem
     * scans. A missing record, extras or key, or an error, gives false. optBoolean also maps the
     * string "true" to true.
     */
    public boolean getBooleanValue(String configName, String keyName) {
        try {
            CacheRecord record = getConfig(configName);
            if (record != null && record.extras != null && record.extras.has(keyName)) {
                return record.extras.optBoolean(keyName);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 96), 
                    HexDecryptUtils.decrypt(new byte[] {}, 96) + e.toString());
        }
        return false;
    }

    public String getStringValue(String configName) {
        CacheRecord record = getConfig(configName);
        if (record != null && record.extras != null) {
            // optString defaults to the empty string, so an absent key and a missing record both
            // give "".
            return record.extras.optString(Base64DecryptUtils.decrypt(new byte[] {}, 40));
        }
        return "";
    }

    /**
     * The raw data column can be null for a cached record that has none. "" is returned only when
     * no record exists.
     */
    public String getRawValue(String configName) {
        CacheRecord record = getConfig(configName);
        if (record != null) {
            return record.data;
        }
        return "";
    }

    public int getIntValue(String configName) {
        CacheRecord record = getConfig(configName);
        if (record != null && record.extras != null) {
            // 0 stands for a missing record, extras or key, and for an unconvertible value, so
            // callers cannot tell these cases from a stored 0.
            return record.extras.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 188));
        }
        return 0;
    }

    /**
     * Falls back to 100 for a missing key and for values outside 0..100: 150 or -5 give 100, while
     * 40 stays 40. A null config throws inside the try, is logged, and also yields 100 because
     * percent keeps its initial value.
     */
    private static int clampPercent(JSONObject config) {
        int percent = 100;
        try {
            percent = config.optInt(Base64DecryptUtils.decrypt(new byte[] {}, 220), 100);
            if (percent < 0 || percent > 100) {
                percent = 100;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[] {}, 178), 
                    Base64DecryptUtils.decrypt(new byte[] {}, 91) + e.getMessage());
        }
        return percent;
    }

    /**
     * Same clamping as clampPercent, so the result always lies in 0..100.
     */
    public static int getPercent(JSONObject config) {
        return clampPercent(config);
    }

    
    /**
     * Returns 100 for an empty package name or when no record can be loaded. Otherwise getInt
     * reads a fixed key of the configItem entry, with -1 as the sentinel. A missing item or key,
     * an unreadable value or a stored -1 falls back to the record's time field, while any other
     * value, such as 30, is returned as is.
     */
    public long getSampleRate(String packageName, String configItem) {
        if (TextUtils.isEmpty(packageName)) {
            return 100;
        }
        
        try {
            CacheRecord record;
            int sampleRate;
            
            // Only a missing entry triggers a load here. A dirty record is reloaded inside getInt,
            // through findConfigItem.
            if (configs.get(packageName) == null) {
                loadConfig(packageName);
            }
            
            if (configs.get(packageName) != null) {
                sampleRate = getInt(packageName, configItem, Base64DecryptUtils.decrypt(new byte[] {}, 168), -1);
                if (sampleRate == -1) {
                    // The record is fetched after getInt, so the fallback reflects any reload done
                    // there.
                    record = configs.get(packageName);
                    if (record != null) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 79), Base64DecryptUtils.decrypt(new byte[] {}, 87) + record.time);
                        return record.time;
                    }
                }
                Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 61), Base64DecryptUtils.decrypt(new byte[] {}, 250) + sampleRate);
                return sampleRate;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 74), HexDecryptUtils.decrypt(new byte[] {}, 241) + e.toString());
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 129), Base64DecryptUtils.decrypt(new byte[] {}, 152));
        return 100;
    }

    /**
     * Returns the whole cached record rather than one item. When a dirty reload fails or times
     * out, the older record is returned and its flag stays TRUE, so the next call tries again.
     * With no record at all the result is null.
     */
    public CacheRecord getConfig(String packageName) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 226), Base64DecryptUtils.decrypt(new byte[] {}, 33) + packageName);
        
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        
        Logger2.debug(HexDecryptUtils.decrypt(new byte[] {}, 112), 
                Base64DecryptUtils.decrypt(new byte[] {}, 152) + dirtyFlags + HexDecryptUtils.decrypt(new byte[] {}, 9) + configs.get(packageName));
        
        try {
            if (configs.get(packageName) == null || 
                (dirtyFlags.containsKey(packageName) && dirtyFlags.get(packageName))) {
                loadConfig(packageName);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[] {}, 228), 
                    HexDecryptUtils.decrypt(new byte[] {}, 148) + e.getMessage());
        }
        
        return configs.get(packageName);
    }
}
