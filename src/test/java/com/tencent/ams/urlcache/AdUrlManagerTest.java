/*
 * Checks that ConfigSwitch.reportEvent starts AdUrlManager only when the report switch in config
 * is 1, and that the started manager signs tracking URLs for the configured domain. setUp swaps in
 * a fresh static instance so that initialized and deviceInfo do not leak between tests. The config
 * helper puts the switch and the tracking JSON under two keys.
 */
package com.tencent.ams.urlcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.ads.comm.plugin.util.ConfigSwitch;
import com.qq.e.comm.plugin.core.SdkContext;
import com.tencent.ams.tracking.core.util.AdConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUrlManagerTest {
    /**
     * One tracking item for domain track.example with a sign key and three params; the third is
     * disabled, so its name must never show up in a built URL.
     */
    private static final String TRACKING = "{'items':[{'name':'n','domain':'track.example','signKey':'sig',"
            + "'params':[{'name':'m','key':'model'},{'name':'t','key':'" + Base64DecryptUtils.decrypt(new byte[]{}, 229) + "'},"
            + "{'name':'off','key':'os','enabled':false}]}]}";

    @Before
    public void setUp() {
        AdUrlManager.instance = new AdUrlManager();
    }

    private static JSONObject config(int reportSwitch) throws Exception {
        return new JSONObject().put(HexDecryptUtils.decrypt(new byte[]{}, 108), reportSwitch)
                .put(HexDecryptUtils.decrypt(new byte[]{}, 79), TRACKING);
    }

    @Test
    public void reportEventStartsTheManagerWhoseUrlIsSigned() throws Exception {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), config(1));
        ConfigSwitch.reportEvent("https://a.track.example/v?x=1");
        assertTrue(AdUrlManager.getInstance().initialized);
        long deadline = System.currentTimeMillis() + 10_000;
        // The tracking config is loaded on another thread, so the test polls every 20 ms for up to
        // 10 s before building a URL.
        while (AdConfigManager.getConfig() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNotNull("the config thread's result", AdConfigManager.getConfig());
        String url = AdUrlManager.getInstance().buildUrl("https://a.track.example/v?x=1");
        assertNotNull(url);
        // The subdomain a.track.example matches the configured domain. The signed URL ends with
        // &m=, then &t= with digits only, then &sig= with 64 lowercase hex characters.
        assertTrue(url, url.matches(".*&m=[^&]*&t=\\d+&sig=[0-9a-f]{64}"));
        assertFalse(url.contains("off="));
        // A host outside the configured domain and an empty string both give null.
        assertNull(AdUrlManager.getInstance().buildUrl("https://other.org/v"));
        assertNull(AdUrlManager.getInstance().buildUrl(""));
    }

    @Test
    public void reportSwitchOffLeavesTheManagerUnstarted() throws Exception {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), config(0));
        ConfigSwitch.reportEvent("https://a.track.example/v");
        assertFalse(AdUrlManager.getInstance().initialized);
        // With the switch at 0, neither initialization nor device info collection has happened.
        assertEquals(null, AdUrlManager.getInstance().deviceInfo);
    }
}
