/*
 * Checks that device, app and time facts come from the system through Robolectric: screen size,
 * meta-data, assets and country, the foreground check, permission checks and requests, a network
 * clock and its NTP packet handling, and a config reader with no config file. Each test builds its
 * own objects from the test application, except the config reader, whose shared instance is
 * cleared first. The NTP test works on a plain 48-byte buffer, so it needs no network.
 */
package app.common.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;


import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.common.util.helper.AdSource.AdSource;
import app.common.util.helper.AdSource.AppExecutors;
import app.common.util.helper.base.BaseAdRequest;
import app.common.util.helper.ntp.AdInfo2;
import app.common.util.helper.ntp.DataV3Listener;
import app.common.util.helper.support.ActivityLifecycleDispatcher;
import app.common.util.helper.support.DeviceInfo;
import app.common.util.helper.tools.AdContainer;
import sdk.ads.core.base.common.utils.device.EmptyMarker;

@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceAndAppFactsComeFromTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo screen = AdContainer.getScreenSize(activity);
        // Both fields of the returned DeviceInfo must be positive for a laid-out activity.
        assertTrue(screen.adView > 0 && screen.activity > 0);
        // A missing meta-data key and a missing asset both give an empty string, not null or an
        // exception.
        assertEquals("", BaseAdRequest.getMetaData(app, "missing"));
        assertEquals("", AdSource.readAsset("missing.txt", app));
        assertEquals(java.util.Locale.getDefault().getCountry(), EmptyMarker.getCountry());
    }

    @Test
    public void appIsInTheForegroundWhileItsProcessIsShown() {
        String service = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        // The wrapper application maps the service name produced by the decrypt call onto
        // ACTIVITY_SERVICE, so a lookup under that name is answered by Robolectric's activity
        // manager, which reports this process as shown.
        Application shown = new Application() {
            {
                // Attaching the base context in the initializer makes the wrapper delegate to the
                // real application before isAppInForeground uses it.
                attachBaseContext(app);
            }

            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(service.equals(name) ? ACTIVITY_SERVICE : name);
            }
        };
        assertTrue(EmptyMarker.isAppInForeground(shown));
    }

    @Test
    public void permissionsAreCheckedAndRequested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric grants no runtime permission by default, so CAMERA is refused until the
        // shadow grants it on the next line.
        assertFalse(AppExecutors.checkPermission(app, Manifest.permission.CAMERA));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(AppExecutors.checkPermissions(app, Manifest.permission.CAMERA));
        // INTERNET is checked against the manifest's declared permissions, not against runtime
        // grants.
        assertTrue(AppExecutors.hasPermissionInManifest(app, Manifest.permission.INTERNET));
        AppExecutors.requestPermissions(activity, Manifest.permission.RECORD_AUDIO);
        // The request is not shown to a user; the activity's shadow only records the last
        // requested permissions.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void networkClockGivesLocalTimeUntilSyncedThenServerTime() {
        ActivityLifecycleDispatcher clock = new ActivityLifecycleDispatcher();
        long before = System.currentTimeMillis();
        // Before any sync the clock falls back to wall time, so its value is at least the time
        // read just before.
        assertTrue(clock.TAG().getTime() >= before);
        clock.adInfo2();
        // Robolectric's SystemClock does not advance on its own, so the elapsed time since this
        // sync point stays 0 and the clock later reads exactly the 1,000,000 ms offset.
        ActivityLifecycleDispatcher.INSTANCE(clock, SystemClock.elapsedRealtime());
        ActivityLifecycleDispatcher.serverTimeOffset(clock, 1_000_000L);
        assertEquals(1_000_000L, clock.TAG().getTime());
    }

    @Test
    public void ntpTimestampsRoundTripAndBadHeadersAreRefused() {
        AdInfo2 ntp = new AdInfo2();
        byte[] buffer = new byte[48];
        long now = 1_700_000_000_123L;
        // Byte 40 of a 48-byte NTP packet is where the transmit timestamp sits; writing and
        // reading it back may differ by 1 ms because the fraction field loses sub-millisecond
        // precision.
        ntp.writeTimestamp(buffer, 40, now);
        assertTrue(Math.abs(ntp.readTimestamp(buffer, 40) - now) <= 1);
        // An all-zero timestamp reads back as 0.
        assertEquals(0, ntp.readTimestamp(new byte[48], 0));
        // An empty host name makes the request fail and return false, not throw.
        assertFalse(ntp.requestTime("", 10));
        // Each triple differs from 0, 4, 1 in exactly one position, and every one must be refused
        // with AdInfo2.EmptyMarker; reaching the AssertionError means a header was accepted.
        for (byte[] header : new byte[][]{{3, 4, 1}, {0, 3, 1}, {0, 4, 0}, {0, 4, 16}}) {
            try {
                AdInfo2.validateHeader(header[0], header[1], header[2], now);
                throw new AssertionError("accepted " + header[0] + header[1] + header[2]);
            } catch (AdInfo2.EmptyMarker expected) {
                // refused
            }
        }
    }

    @Test
    public void configReaderWithoutItsFileAnswersTheKeyItself() {
        // Clearing the shared instance forces getInstance to build a reader from this test's
        // application, which has no config file.
        DataV3Listener.instance = null;
        DataV3Listener config = DataV3Listener.getInstance(app);
        assertTrue(config.values.isEmpty());
        // With no values, lookup answers with the key itself while getValue answers with an empty
        // string.
        assertEquals("key", config.lookup("key"));
        assertEquals("", config.getValue("group", "key"));
        config.values.put("a.b.c", "v");
        // A dotted key put straight into values is returned by resolve.
        assertEquals("v", config.resolve("a.b.c", true));
    }
}
