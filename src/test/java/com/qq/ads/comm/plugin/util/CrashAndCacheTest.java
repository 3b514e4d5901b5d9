/*
 * Robolectric tests of three utilities. CrashHandler saves a crash to its log file and reports it
 * with code 9120017 at the next init. CacheDirs.moveFile falls back to a copy when a rename fails.
 * CacheCleaner deletes expired files in the meta cache only while the folder is over its size
 * limit. The file helper creates sized, back-dated files for the cleaner.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CrashAndCacheTest {

    static String k(int n) {
        return HexDecryptUtils.decrypt(new byte[]{}, n);
    }

    @Test
    public void crashIsSavedAndReportedAtTheNextStart() throws Exception {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op default is set before init and the original is put back in finally, so later
        // tests run with the usual handler.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            CrashHandler.init();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // only traces that pass through the SDK's code are kept
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("elsewhere"));
            assertFalse(CrashHandler.getCrashLogFile().exists());
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("in " + k(227)));
            assertTrue(CrashHandler.getCrashLogFile().exists());

            ReportManager.SENT.clear();
            // The second init finds the saved file, sends it as the first report with the message
            // in its fourth element, and deletes the file.
            CrashHandler.init();
            assertEquals(9120017, ReportManager.SENT.get(0)[0]);
            assertTrue(ReportManager.SENT.get(0)[3].toString().contains("in " + k(227)));
            assertFalse(CrashHandler.getCrashLogFile().exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void moveCopiesTheSourceWhenRenameFails() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "moved");
        CacheDirs.writeString(source, "data");
        // a folder not made yet: the rename fails, the copy makes it
        File target = new File(source.getParentFile(), "new/moved");
        assertTrue(CacheDirs.moveFile(source, target));
        assertEquals("data", CacheDirs.readFileToString(target));
    }

    static File file(File dir, String name, int kb, long ageHours) throws Exception {
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives a file of kb × 1024 bytes without writing data: 400 gives 409600
            // bytes.
            raf.setLength(kb * 1024L);
        }
        f.setLastModified(System.currentTimeMillis() - ageHours * 3600 * 1000L);
        return f;
    }

    @Test
    public void cleanerDeletesOldestExpiredFilesOnlyWhileOverTheLimit() throws Exception {
        // limit 1 MB, files expire after 24 h
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put(k(57), 1).put(k(196), 24));
        File dir = CacheDirs.getMetaCacheDir();
        File oldest = file(dir, "a", 400, 50);
        File older = file(dir, "b", 400, 40);
        File old = file(dir, "c", 400, 30);
        File fresh = file(dir, "d", 400, 1);

        // 1600 KB is 576 KB over the limit: the two oldest expired files go
        new CacheCleaner().clean();
        // Deleting a leaves 1200 KB, still over the limit; deleting b leaves 800 KB, so c stays
        // although it is 30 h old.
        assertFalse(oldest.exists());
        assertFalse(older.exists());
        assertTrue(old.exists());
        assertTrue(fresh.exists());

        // under the limit nothing is deleted
        new CacheCleaner().clean();
        // 800 KB is under the 1024 KB limit, so even the expired c is kept.
        assertTrue(old.exists());

        // over the limit again, but only fresh files are left beside the expired one
        file(dir, "e", 900, 1);
        // c, d and e make 1700 KB. c is the only file older than 24 h, so it goes, and the 1300 KB
        // left stays over the limit because d and e are fresh.
        new CacheCleaner().clean();
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertTrue(new File(dir, "e").exists());
    }
}
