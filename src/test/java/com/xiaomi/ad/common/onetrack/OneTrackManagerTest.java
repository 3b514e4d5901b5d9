/*
 * Runs OneTrackManager.init against the Robolectric application and checks three results. It
 * creates the oneTrack client, makes the application AppContext's context and registers an
 * EventReceiver at once and an ActionReceiver from a background thread. It then feeds one event
 * through track, which only has to return without throwing. Two smaller tests call
 * SymmetricCipher's hex decrypt and Base64 encrypt, which must both give null, and drive
 * SupplierService.Proxy through a local Binder.
 */
package com.xiaomi.ad.common.onetrack;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.os.Binder;
import android.os.Parcel;

import com.xiaomi.onetrack.core.SymmetricCipher;
import com.xiaomi.onetrack.event3.ActionReceiver;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.ReceiverRegistry;
import com.xiaomi.onetrack.task.EventReceiver;
import com.xiaomi.onetrack.util.oaid.aidl.SupplierService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OneTrackManagerTest {

    /**
     * Scans every receiver the shadow application has recorded and reports whether any is an
     * instance of the given type; subclasses match too.
     */
    private static boolean registered(Application app, Class<? extends BroadcastReceiver> type) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initStartsTheEventStoreAndBroadcastLoggerAndTrackEndsInTheCodesOwnPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // another test of this run may have started the one-per-process broadcast logger already
        Field logger = ReceiverRegistry.class.getDeclaredField("sInstance");
        // Clearing the static field lets init build a fresh logger, so the ActionReceiver checked
        // below is registered within this test.
        logger.setAccessible(true);
        logger.set(null, null);
        OneTrackManager manager = OneTrackManager.getInstance();
        manager.init(app);

        assertNotNull(manager.oneTrack);
        assertTrue(AppContext.getContext() == app);
        assertTrue(registered(app, EventReceiver.class));
        // the broadcast logger registers its receiver on the background thread
        long deadline = System.currentTimeMillis() + 5000;
        while (!registered(app, ActionReceiver.class) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(registered(app, ActionReceiver.class));

        // hidden digest and cipher names end the event in the code's own error path, never in the caller
        HashMap<String, Object> props = new HashMap<>();
        props.put("level", 3);
        // No outcome of the event is asserted; the test only needs track to return.
        manager.track("level_up", props);
    }

    @Test
    public void aFailedEncryptionOrDecryptionGivesNoText() {
        // the cipher's name is hidden: each call ends in its error path
        assertNull(SymmetricCipher.decryptHex("00000000000000000000000000000000", "0123456789abcdef"));
        assertNull(SymmetricCipher.encryptToBase64("level_up", "0123456789abcdef"));
    }

    @Test
    public void theOaidSupplierThatRepliesOneIsSupported() {
        // A fake remote whose every transaction answers with an empty exception header followed by
        // the int 1, which the proxy turns into true.
        Binder supplier = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }
        };
        assertTrue(new SupplierService.Proxy(supplier).isSupported());
    }
}
