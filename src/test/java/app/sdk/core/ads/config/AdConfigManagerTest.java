package app.sdk.core.ads.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {

    @Test
    public void reportCountsAboveFortyAreCappedAndMarked() {
        AdConfigManager manager = AdConfigManager.getInstance();
        HashMap<String, Object> capped = manager.buildReportMap("Splash", 55);
        assertEquals(40, capped.get(Base64DecryptUtils.decrypt(new byte[]{}, 81)));
        assertEquals(40, capped.get(Base64DecryptUtils.decrypt(new byte[]{}, 177)));
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 120), capped.get(Base64DecryptUtils.decrypt(new byte[]{}, 232)));

        HashMap<String, Object> plain = manager.buildReportMap("Splash", 7);
        assertEquals(7, plain.get(Base64DecryptUtils.decrypt(new byte[]{}, 62)));
        assertEquals(7, plain.get(HexDecryptUtils.decrypt(new byte[]{}, 101)));
        assertFalse(plain.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 232)));
    }

    @Test
    public void aConfigWithoutItsAssetReadsEmpty() {
        assertEquals("", AdConfigManager.getInstance().decryptConfig("ads"));
    }

    @Test
    public void storedConfigMapsComeBackAtTheNextStart() {
        AdConfigManager.getInstance().parseAdView("{\"placements\":3}");
        HashMap<String, Object> activity = new HashMap<>();
        activity.put("level", 5);
        AdConfigManager.getInstance().setActivityData(activity);

        AdConfigManager next = new AdConfigManager();
        next.loadAdView();
        next.loadActivity();
        assertEquals(3, next.adView.get("placements"));
        assertEquals(5, next.activity.get("level"));
    }
}
