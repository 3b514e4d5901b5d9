package com.gardadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.logging.NativeLogBridge;
import com.app.nativebridge.NativeBridge;
import com.mivonor.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.util.util.app.ActivityUtils;
import app.sdk.core.config.remote.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void gameReadsHandedOverValuesElseDefaults() {
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityBridgeActivity activity = controller.get();
        ConfigStore.getInstance().update("{\"music\":\"on\",\"level\":3}");
        assertEquals("on", activity.getConfigValue("music"));
        assertEquals("3", activity.getCustomSwitch("level"));
        ConfigStore.getInstance().update("no config");
        assertEquals("on", activity.getConfigValue("music"));

        // the native config library is not in the project: the game gets the defaults
        assertEquals("", activity.getConfigValue("sound"));
        assertEquals("", activity.getConfigVigameValue("sound"));
        assertEquals("", activity.nativeGetConfigString());
        assertEquals("one two", activity.wordFilter("one two"));

        UnityPlayer.sentMessages.clear();
        activity.getVerForNet();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UnityPlayer.sentMessages.get(0)[2]);
        controller.pause().stop().destroy();
    }

    @Test
    public void nativeEntriesWithoutTheirLibraries() {
        assertThrows(UnsatisfiedLinkError.class, () -> NativeBridge.init("absent"));
        assertThrows("a change notice asks the missing library", UnsatisfiedLinkError.class, RemoteConfig::notifyListener);
        assertEquals("Game", NativeBridge.getData("app_name"));
        NativeLogBridge.logMessage(3, "from native");
        assertTrue(ActivityUtils.accountInput().lines.contains("from native"));
    }
}
