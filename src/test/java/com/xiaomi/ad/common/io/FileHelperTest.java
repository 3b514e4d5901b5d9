/*
 * Checks that a_2 writes bytes to a file and reads them back as the same text, and that writing to
 * a path that is a directory returns false and leaves nothing at that path.
 */
package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesReadsAndDropsAFailedWrite() throws Exception {
        File file = new File(tmp.getRoot(), "data.txt");
        assertTrue(a_2.a("payload".getBytes(), file));
        assertEquals("payload", a_2.a(file));

        // The folder exists before the write, so the final assertion shows a failed write also
        // removes what sat at the path.
        File notAFile = tmp.newFolder("dir");
        assertFalse(a_2.a("payload".getBytes(), notAFile));
        assertFalse(notAFile.exists());
    }
}
