/*
 * Keeps a per-day diagnostic log of tag/info records in the app's files directory, each record
 * being a JSON object that is encrypted by EventStore and encoded onto one text line. Writes go
 * through appendRecord, either directly or as a SaveRecordTask posted to BackgroundHandler. Reads
 * go through readRecords and pruning through clearRecords, and all three are synchronized on the
 * class so file access never interleaves. Two volatile flags, hasRecords and uploading, gate
 * upload, which posts an EventUploadTask and sets uploading to true; setUploading can reset that
 * flag.
 */
package com.xiaomi.onetrack.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventSender;
import com.xiaomi.onetrack.core.CodecUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.IOUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DiagnosticLogger {
    public static final long STATE_NORMAL = 0;
    public static final long STATE_UPLOADING = 1;
    public static final long STATE_FAILED = 2;
    /**
     * String.format fills this template with today's formatted date to give one file name per day,
     * and appendRecord, clearRecords and readRecords all rebuild the name the same way.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 254);
    /**
     * SimpleDateFormat is not thread-safe; every use of it here sits inside a synchronized method.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[] {}, 85));
    /**
     * Only isEnabled and setEnabled touch this flag; nothing in this class checks it before
     * writing a record.
     */
    private static boolean enabled = false;
    /**
     * Starts true so upload is not blocked before any clear has run. Writes and non-empty reads
     * set it true, and only clearRecords sets it false.
     */
    private static volatile boolean hasRecords = true;
    /**
     * Set true by upload just before posting the task; only setUploading changes it back.
     */
    private static volatile boolean uploading = false;
    private static final String flagFileName = HexDecryptUtils.decrypt(new byte[]{}, 22);
    private static final String otherFlagFileName = Base64DecryptUtils.decrypt(new byte[] {}, 239);
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 202);
    public static final String ERROR_TAG = HexDecryptUtils.decrypt(new byte[]{}, 163);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes on the caller's thread, while saveRecordAsync posts the same write to the background
     * handler.
     */
    public static void saveRecord(String tag, String info) {
        appendRecord(tag, info);
    }

    private static synchronized void appendRecord(String tag, String info) {
        String now = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, now);
        File file = new File(getLogDir(), fileName);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            if (!file.exists()) {
                // The parent is the log directory, which is created on first use before the file
                // itself.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }

            JSONObject record = new JSONObject();
            record.put(HexDecryptUtils.decrypt(new byte[]{}, 139), tag);
            record.put(HexDecryptUtils.decrypt(new byte[]{}, 66), info);

            // Encryption gives bytes, and encoding turns them into text with no line breaks so
            // that newLine can separate records; readRecords reverses this with decode and then
            // decrypt.
            byte[] encryptedRecord = EventStore.encrypt(record.toString());
            // Append mode keeps the day's earlier records, one line each.
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(CodecUtils.encode(encryptedRecord));
            bw.newLine();
            hasRecords = true;
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 219) + ex.toString());
            ex.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the buffered line. Doing it in finally releases
            // both handles even after a failure.
            IOUtils.closeQuietly(bw);
            IOUtils.closeQuietly(fw);
        }
    }

    public static boolean setUploading(boolean state) {
        uploading = state;
        // Returns the value just stored.
        return uploading;
    }

    private static String getLogDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 125);
    }

    /**
     * Turn on/off the diagnostic mode.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * Check if the flag file is absent.
     * @return If the flag file is absent, return true ; otherwise return false.
     */
    public static boolean noFlagFileExists() {
        // Upload refuses to start while this file exists in the app's files directory.
        File flagFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[] {}, 193));
        if (flagFile.exists()) {
            return false;
        }
        return true;
    }

    public static boolean isWritable() {
        // Example: while an upload is in progress, or after clearRecords has emptied the log
        // directory, this returns false and upload returns at once.
        return !uploading && hasRecords;
    }

    public static void saveRecordAsync(String tag, String info) {
        Runnable task = new SaveRecordTask(tag, info);
        // Returns before the write happens; ordering against other writes depends on
        // BackgroundHandler.
        BackgroundHandler.post(task);
    }

    /**
     * Because this method is synchronized and sets uploading before it returns, a second
     * concurrent call sees the flag and returns instead of posting a second task.
     */
    public static synchronized void upload(EventSender eventSender) {
        if (!isWritable()) {
            return;
        }
        // A null sender or an existing flag file skips the upload without touching the uploading
        // flag.
        if (eventSender == null || !noFlagFileExists()) {
            return;
        }
        uploading = true;
        Runnable task = new EventUploadTask(eventSender);
        BackgroundHandler.post(task);
    }

    /**
     * When on, creates the flag file and deletes the other one; when off, creates the other one and deletes the flag file.
     */
    public static void setFlagFile(boolean on) {
        File flagFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[] {}, 182));
        File otherFlagFile = new File(AppContext.getContext().getFilesDir(), flagFileName);
        try {
            if (on) {
                flagFile.createNewFile();
                if (otherFlagFile.exists()) {
                    otherFlagFile.delete();
                }
            } else {
                otherFlagFile.createNewFile();
                if (flagFile.exists()) {
                    flagFile.delete();
                }
            }
        } catch (IOException ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 24), Base64DecryptUtils.decrypt(new byte[] {}, 236) + on + HexDecryptUtils.decrypt(new byte[] {}, 155), ex);
        }
    }

    /**
     * If true, clear all the files under the log directory, other wise clear all the files under the log directory
     *      except todays` log file.
     */
    public static synchronized void clearRecords(boolean clearAll) {
        try {
            File path = new File(getLogDir());
            // A missing log directory means there is nothing to upload.
            if (!path.exists() || !path.isDirectory()) {
                hasRecords = false;
                return;
            }
            // Today's name is computed once. Example: with yesterday's and today's files present
            // and clearAll false, only yesterday's file is deleted.
            String now = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, now);
            for (File file : path.listFiles()) {
                // Subdirectories are skipped and never deleted, but they still count in the
                // emptiness check below.
                if (!file.isFile()) {
                    continue;
                }
                if (clearAll || !file.getName().equalsIgnoreCase(fileName)) {
                    file.delete();
                }
            }
            // If any entry remains, such as today's kept file, hasRecords keeps its previous
            // value.
            if (path.listFiles().length == 0) {
                hasRecords = false;
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 224), HexDecryptUtils.decrypt(new byte[] {}, 253) + ex.toString());
            ex.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> readRecords() {
        String now = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, now);
        File file = new File(getLogDir(), fileName);
        // Only today's file is read. The method returns null rather than an empty list when that
        // file does not exist.
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String row;
            // A line that fails to decode, decrypt or parse throws and ends the loop, but records
            // read before it are kept.
            while ((row = br.readLine()) != null) {
                String recordJson = EventStore.decrypt(CodecUtils.decode(row));
                JSONObject record = new JSONObject(recordJson);
                result.add(record);
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[] {}, 36), HexDecryptUtils.decrypt(new byte[] {}, 147) + ex.toString());
            ex.printStackTrace();
        } finally {
            IOUtils.closeQuietly(br);
            IOUtils.closeQuietly(fr);
        }

        // Keeps the newest 100 in file order; for example, 250 lines give subList(150, 250).
        int readableRecordsCount = 100;
        if (result.size() > readableRecordsCount) {
            result = result.subList(result.size() - readableRecordsCount, result.size());
        }

        // An empty result leaves hasRecords unchanged.
        if (result.size() > 0) {
            hasRecords = true;
        }

        return result;
    }
}
