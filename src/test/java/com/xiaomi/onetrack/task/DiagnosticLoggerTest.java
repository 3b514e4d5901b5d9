/*
 * Checks DiagnosticLogger.clearRecords on a log directory under the app's files dir. With false it
 * deletes every file except today's; with true it deletes all of them and leaves the logger not
 * writable.
 */
package com.xiaomi.onetrack.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticLoggerTest {

    @Test
    public void clearingKeepsTodaysLogFileUnlessAllAreCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app, "app");
        // the log directory and the daily file name as DiagnosticLogger forms them
        File dir = new File(app.getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 125));
        String today = String.format(HexDecryptUtils.decrypt(new byte[]{}, 254),
                new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 85)).format(new Date()));
        // mkdirs() returns true only when it creates the directory, so the test fails if the
        // directory already existed.
        assertTrue(dir.mkdirs());
        File todays = new File(dir, today);
        // A second file, today's name plus a suffix, acts as an older log that a partial clear
        // must remove.
        File older = new File(dir, today + "-older");
        assertTrue(todays.createNewFile());
        assertTrue(older.createNewFile());

        // false keeps only the file whose name matches today's formatted date.
        DiagnosticLogger.clearRecords(false);
        assertTrue(todays.exists());
        assertFalse(older.exists());

        DiagnosticLogger.clearRecords(true);
        // The directory itself must still exist: listFiles() gives an empty array here, whereas it
        // would give null for a missing directory.
        assertEquals(0, dir.listFiles().length);
        assertFalse(DiagnosticLogger.isWritable());
    }
}
