package com.bykv.vk.openvk.component.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.model.VideoCacheRequest;
import com.bykv.vk.openvk.component.video.cache.loader.task.DownloadTaskGroup;
import com.bykv.vk.openvk.component.video.cache.loader.task.DownloadTaskItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CacheDirManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        DownloadTaskGroup.taskMap.clear();
    }

    private static File write(String dir, String name, int size, long modified) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void trimKeepsNewestFilesAndRunningDownloads() throws Exception {
        CacheDirManager manager = new CacheDirManager();
        manager.setRootPath(tmp.getRoot().getPath());
        String dir = manager.getPrimaryDir();
        assertTrue(new File(dir).isDirectory());
        int limit = CacheType.getPrimaryMaxCount();
        File[] files = new File[limit + 2];
        for (int i = 0; i < files.length; i++) {
            files[i] = write(dir, "v" + i, 3, 1_000_000L * (i + 1));
        }
        DownloadTaskGroup.taskMap.put("k", new DownloadTaskItem(new VideoCacheRequest(dir, "v0")));

        manager.trimCache();

        assertTrue(files[0].exists());
        assertFalse(files[1].exists());
        assertFalse(files[3].exists());
        assertTrue(files[4].exists());
        assertEquals(limit - 1, new File(dir).listFiles().length);
        VideoCacheRequest request = new VideoCacheRequest(dir, "v9");
        assertTrue(manager.hasCacheFile(request));
        assertEquals(3, manager.getCachedSize(request));
        assertFalse(manager.hasCacheFile(new VideoCacheRequest(dir, "")));
    }

    @Test
    public void trimLeavesDirsUnderTheLimit() throws Exception {
        CacheDirManager manager = new CacheDirManager();
        manager.setRootPath(tmp.getRoot().getPath());
        File file = write(manager.getSecondaryDir(), "a", 1, 1000L);
        manager.trimCache();
        assertTrue(file.exists());
    }
}
