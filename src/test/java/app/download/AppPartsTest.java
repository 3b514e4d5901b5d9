/*
 * Checks app-level parts against Robolectric: download broadcasts passed to listeners and recorded
 * as task states, launching another installed app, reading the channel from an APK's zip comment,
 * and the device-id fallback. Singletons are reset before use so each test builds them from the
 * test application. The channel helper writes a one-entry zip, points the app's sourceDir at it
 * and reads the channel both ways.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipOutputStream;

import app.channel.util.ChannelResolver;
import app.common.util.helper.base.SingletonFactory;
import app.common.util.helper.support.PreferenceStore;
import app.device.identity.storage.deviceid.EmptyMarker;
import app.download.core.DownloadManager2;
import app.launcher.AppLauncher;
import sdk.lib.core.common.base.utils.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadBroadcastsReachTheListenersAndTheTaskStates() throws Exception {
        AppContext.init(app);
        // Clearing the singleton makes getInstance register a fresh receiver and listener list for
        // this test.
        DownloadManager2.instance = null;
        final List<String> calls = new CopyOnWriteArrayList<>();
        // The proxy records each listener call as the method name followed by its first argument,
        // for example onDownloadProgressUpdated plus task1.
        DownloadListener listener = (DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DownloadListener.class}, (proxy, method, args) -> calls.add(method.getName() + args[0]));
        DownloadManager2.getInstance().addListener(listener);

        // The action and extra names come from the decrypt utilities; the extras carry the task id
        // and three numbers.
        Intent progress = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 222));
        progress.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 93), "task1");
        progress.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 71), 5);
        progress.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 145), 30);
        progress.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 40), -2);
        app.sendBroadcast(progress);
        // the receiver tells the listeners, then records the task state, on its own thread
        for (int i = 0; i < 300 && DownloadManager2.getInstance().tasks.get("task1") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("onDownloadProgressUpdatedtask1", calls.get(0));
        // The broadcast's extras give state 3 and progress 30 for task1.
        assertEquals(3, DownloadManager2.getInstance().tasks.get("task1").state);
        assertEquals(30, DownloadManager2.getInstance().tasks.get("task1").progress);
    }

    @Test
    public void anotherAppIsLaunchedOnlyWhenInstalled() {
        // The shadow package manager needs both the activity and a MAIN/LAUNCHER filter before a
        // launch intent can be found.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.other.game", "com.other.game.Main"));
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.other.game", "com.other.game.Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        assertTrue(AppLauncher.launchApp(app, "com.other.game"));
        assertEquals("com.other.game", Shadows.shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Without a launch intent for the package, launchApp returns false.
        assertFalse(AppLauncher.launchApp(app, "com.not.installed"));
    }

    private String channelOf(String comment) throws Exception {
        File apk = File.createTempFile("base", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            zip.closeEntry();
            zip.setComment(comment);
        }
        // Pointing sourceDir at the temporary zip makes the resolver read this comment as the
        // APK's.
        app.getApplicationInfo().sourceDir = apk.getPath();
        // Removing the cached resolver forces a fresh read of the new file.
        SingletonFactory.AdLoadListener.instances.remove(ChannelResolver.class);
        return ChannelResolver.instance().resolveChannel(app) + "|" + ChannelResolver.instance().getChannel(app);
    }

    @Test
    public void channelComesFromTheApkWithItsNumberSuffixStrippedAndLongOnesIgnored() throws Exception {
        // "mi_12" resolves to "mi" with its number suffix stripped, while getChannel keeps the
        // full comment.
        assertEquals("mi|mi_12", channelOf("mi_12"));
        assertEquals("store|store", channelOf("store"));
        // The 18-character comment is ignored, so both values are empty.
        assertEquals("|", channelOf("muchtoolongchannel"));
    }

    @Test
    public void deviceIdFallsBackToAFixedValueAndIsKept() {
        PreferenceStore.init(app);
        EmptyMarker ids = new EmptyMarker();
        // With no id available, refreshIds falls back to the fixed value from the decrypt call and
        // stores it in MMKV under another key.
        ids.refreshIds();
        assertEquals(HexDecryptUtils.decrypt(new byte[]{}, 0x2), ids.adId);
        assertEquals(ids.adId, PreferenceStore.getMMKV().getString(Base64DecryptUtils.decrypt(new byte[]{}, 0x50), ""));
    }
}
