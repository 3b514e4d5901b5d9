package app.common.util.helper.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadNotificationGoesFromProgressToCompletedAndOpensTheFile() throws Exception {
        NotificationHelper.instance = null;
        NotificationHelper helper = NotificationHelper.getInstance(app);
        ShadowNotificationManager shadow = Shadows.shadowOf(app.getSystemService(NotificationManager.class));
        String url = "https://example.invalid/game.apk";
        int id = helper.toNotificationId(url);

        helper.showNotification("title", "msg", url, 0, 2);
        helper.updateProgress(40, url);
        assertEquals(1, shadow.getAllNotifications().size());
        File apk = new File(app.getFilesDir(), "game.apk");
        new FileOutputStream(apk).close();
        helper.showCompleted(apk, url);
        assertEquals(apk, helper.getFile(url));

        Notification shown = shadow.getNotification(id);
        shown.contentIntent.send();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getData().getAuthority().startsWith(app.getPackageName()));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aCancelledDownloadIsNotShownAgainByLateProgress() {
        NotificationHelper.instance = null;
        NotificationHelper helper = NotificationHelper.getInstance(app);
        ShadowNotificationManager shadow = Shadows.shadowOf(app.getSystemService(NotificationManager.class));
        String url = "https://example.invalid/other.apk";
        helper.showNotification("title", "msg", url, 0, 1);
        helper.cancelDownload(url);
        helper.updateProgress(80, url);
        assertEquals(0, shadow.getAllNotifications().size());
        assertNull(helper.getFile(url));
    }
}
