package ProviderHolder.sdk.core.base.impl.cache.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.core.download.SdkBridge;
import ProviderHolder.sdk.core.internal.module.common.cache.AdInfo2;

/** The media cache: request a file, hear the outcome, resolve the cached path; its disk store keeps a size limit. */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(String path, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void requestedFilesAreBoundResolvedAndFailuresHeard() throws Exception {
        AdInfo2 store = AdInfo2.create(tmp.getRoot().getPath(), 1000);
        ActivityLifecycleDispatcher cache = new ActivityLifecycleDispatcher(store, new SdkBridge(RuntimeEnvironment.getApplication()));
        List<String> heard = new CopyOnWriteArrayList<>();
        cache.bindView(new ActivityLifecycleDispatcher.AppContextHolder() {
            @Override
            public void onSuccess(String adId) {
                heard.add("ok " + adId);
            }

            @Override
            public void onFailure(String adId) {
                heard.add("fail " + adId);
            }
        });

        // the SDK's HTTP client names its method by a hidden string, so a fetch ends in its error path
        cache.requestAd("http://127.0.0.1:9/a.png", false);
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("fail http://127.0.0.1:9/a.png", heard.get(0));
        assertNull(cache.resolveAd("http://127.0.0.1:9/a.png", true));

        // a finished download is committed to the store and heard as a success
        write(store.load("http://x/b.png"), 600);
        cache.adInfo.onDownloadResult("http://x/b.png", false);
        assertEquals("ok http://x/b.png", heard.get(1));
        assertEquals(600, new File(cache.resolveAd("http://x/b.png", false)).length());

        // over the size limit the least recently used file goes
        write(store.load("http://x/c.png"), 600);
        cache.adInfo.onDownloadResult("http://x/c.png", false);
        assertNull(cache.resolveAd("http://x/b.png", false));
        assertTrue(new File(cache.resolveAd("http://x/c.png", false)).isFile());
    }
}
