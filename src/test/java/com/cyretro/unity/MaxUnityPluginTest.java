package com.cyretro.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxUnityPluginTest {

    /** The messages to Unity, once the plugin's threads have sent count of them (5 s at most). */
    private static String sent(int count) throws InterruptedException {
        for (int i = 0; i < 50 && UnityPlayer.sentMessages.size() < count; i++) {
            Thread.sleep(100);
        }
        synchronized (UnityPlayer.sentMessages) {
            StringBuilder out = new StringBuilder();
            for (String[] message : UnityPlayer.sentMessages) {
                out.append(message[2]).append('\n');
            }
            return out.toString();
        }
    }

    @Test
    public void initialisesAndAnswersNoFillToUnity() throws Exception {
        UnityPlayer.sentMessages.clear();
        // calls before initialisation do nothing
        MaxUnityPlugin.showRewardedAd("unit-2", "main", "data");
        MaxUnityPlugin.setBannerExtraParameter("unit-1", "key", "value");
        MaxUnityPlugin.initializeSdk("sdk-key");
        assertTrue(MaxUnityPlugin.isInitialized());
        assertEquals("sdk-key", MaxUnityAdManager.sdkKey);
        assertTrue(sent(2).contains("OnSdkInitializedEvent"));

        assertFalse(MaxUnityPlugin.isInterstitialReady("unit-1"));
        MaxUnityPlugin.showInterstitial("unit-1", "main");
        MaxUnityPlugin.showRewardedAd(" unit-2 ", "main", "");
        String messages = sent(4);
        assertTrue(messages, messages.contains("{\"name\":\"OnInterstitialAdFailedToDisplayEvent\",\"adUnitId\":\"unit-1\",\"errorCode\":\"204\"}"));
        assertTrue("the ad unit is trimmed", messages.contains("\"adUnitId\":\"unit-2\""));
    }
}
