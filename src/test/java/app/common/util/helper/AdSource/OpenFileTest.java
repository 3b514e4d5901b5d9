/*
 * Checks that a downloaded file is opened through a content URI from the app's file provider in a
 * new task, and that NotificationHelper posts download notifications whose titles stay with their
 * own url. Each notification test sets the helper's notification manager from the system service
 * by hand before use.
 */
package app.common.util.helper.AdSource;

import static org.junit.Assert.assertEquals;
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

import app.common.util.helper.notification.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {

    @Test
    public void aDownloadedFileOpensThroughTheAppFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "game.apk");
        // An empty file is enough, since only its path and URI are checked.
        new FileOutputStream(apk).close();
        CDKeyDialog.openFile(app, apk);
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getData().getAuthority().startsWith(app.getPackageName()));
        // The new-task flag is required because the start comes from an Application context rather
        // than an activity.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aFirstNotificationOfType3IsShown() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        helper.notificationManager = app.getSystemService(NotificationManager.class);
        helper.showNotification("game", "ready", "https://127.0.0.1/game.apk", 0, 3);
        // Type 3 with progress 0 posts exactly one notification.
        assertEquals(1, Shadows.shadowOf(helper.notificationManager).size());
    }

    @Test
    public void progressOfTheFirstOfTwoDownloadsKeepsItsOwnTitle() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        helper.notificationManager = app.getSystemService(NotificationManager.class);
        helper.showNotification("first", "1", "https://127.0.0.1/a.apk", 0, 2);
        helper.showNotification("second", "2", "https://127.0.0.1/b.apk", 0, 2);
        helper.updateProgress(50, "https://127.0.0.1/a.apk");
        // Notification ids are derived from the url, so progress for a.apk updates its own
        // notification, which keeps the title first.
        Notification first = Shadows.shadowOf(helper.notificationManager).getNotification(helper.toNotificationId("https://127.0.0.1/a.apk"));
        assertEquals("first", String.valueOf(first.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
