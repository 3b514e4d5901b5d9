/*
 * Robolectric tests of AdUtils. They cover parseAdList reading one position's ad list out of a
 * response together with the code pair it returns, filterAds dropping ads, and getExpireMillis
 * with checkTimeElapsed computing expiry. Each test starts from a freshly initialised SdkContext
 * with an empty config and an empty ReportManager.SENT, whose entries are read by their first
 * element as a report code. JSON keys come from k.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.ad.ReportCallback;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    static String k(int n) {
        return HexDecryptUtils.decrypt(new byte[]{}, n);
    }

    @Before
    public void setUp() {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
        ReportManager.SENT.clear();
    }

    // An app-download ad (type 5) that points at a package
    static JSONObject downloadAd(String id, String pkg, int action) throws Exception {
        return new JSONObject().put(k(215), 5).put(k(235), id).put(k(114), action)
                .put(k(46), new JSONObject().put(k(190), new JSONObject().put(k(98), pkg)));
    }

    @Test
    public void parsesListAndFiltersAdsOfInstalledApps() throws Exception {
        // Three ads: a plain one, one pointing at this test app's own package, which Robolectric
        // has installed, and one pointing at a package that is not installed.
        JSONArray ads = new JSONArray().put(new JSONObject().put(k(215), 0).put(k(235), "plain"))
                .put(downloadAd("installed", RuntimeEnvironment.getApplication().getPackageName(), 1))
                .put(downloadAd("missing", "no.such.app", 1));
        // The list sits under the position id "pos1" inside one wrapping object.
        JSONObject response = new JSONObject().put(k(176), new JSONObject().put("pos1", new JSONObject().put(k(253), ads)));

        Pair<JSONArray, Pair<Integer, Integer>> parsed = AdUtils.parseAdList(response, "pos1", new ReportContext(), false);
        // On success the second code is 2000; the failures in the next test give 2001 to 2005.
        assertEquals(Integer.valueOf(2000), parsed.second.second);

        List<JSONObject> kept = AdUtils.filterAds(parsed.first, new ReportCallback() {
            public String getPosId() {
                return "pos1";
            }

            public AdProductType getProductType() {
                return AdProductType.NATIVEUNIFIEDAD;
            }
        }, "pos1");
        // Input order is kept, only the ad for the installed package is dropped, and a 100202
        // report is sent.
        assertEquals(2, kept.size());
        assertEquals("plain", kept.get(0).optString(k(235)));
        assertEquals("missing", kept.get(1).optString(k(235)));
        assertTrue(ReportManager.SENT.stream().anyMatch(r -> r[0].equals(100202)));
    }

    @Test
    public void parseErrorsGiveTheirCodes() throws Exception {
        // Each malformed response maps to its own pair. A value under that top-level key gives
        // 2001, an empty response 2002 and no entry for the position 2003. An entry carrying 109
        // gives (109, 2004), its number passed through, and an empty list gives 2005 with no list
        // returned.
        assertEquals(new Pair<>(5004, 2001), AdUtils.parseAdList(new JSONObject().put(k(191), 7), "p", null, false).second);
        assertEquals(new Pair<>(5004, 2002), AdUtils.parseAdList(new JSONObject(), "p", null, false).second);
        JSONObject noPos = new JSONObject().put(k(176), new JSONObject());
        assertEquals(new Pair<>(5004, 2003), AdUtils.parseAdList(noPos, "p", null, false).second);
        JSONObject posError = new JSONObject().put(k(176), new JSONObject().put("p", new JSONObject().put(k(170), 109)));
        assertEquals(new Pair<>(109, 2004), AdUtils.parseAdList(posError, "p", null, false).second);
        JSONObject empty = new JSONObject().put(k(176), new JSONObject().put("p", new JSONObject().put(k(253), new JSONArray())));
        Pair<JSONArray, Pair<Integer, Integer>> none = AdUtils.parseAdList(empty, "p", null, false);
        assertNull(none.first);
        assertEquals(new Pair<>(5004, 2005), none.second);
    }

    @Test
    public void adsExpireAfterTheirTime() {
        // Moves the simulated clock 30 hours forward before now is read.
        ShadowSystemClock.advanceBy(Duration.ofHours(30));
        AdItem ad = new AdItem();
        ad.productType = AdProductType.SPLASH;
        long now = SystemClock.elapsedRealtime();
        // default validity is 26 hours from the boot-time base
        assertEquals(now + 26 * 3600 * 1000L, AdUtils.getExpireMillis(ad));
        assertFalse(AdUtils.checkTimeElapsed(AdUtils.getExpireMillis(ad)));

        // a wall-clock load time 10 minutes ago with a 5-minute custom expiry has expired
        ad.timeBased = true;
        ad.time = System.currentTimeMillis() - 10 * 60 * 1000L;
        ad.customExpire = 5;
        long expire = AdUtils.getExpireMillis(ad);
        // Expected: now − 10 min + 5 min = now − 5 min on the boot clock. The 1 s tolerance covers
        // the wall clock and the boot clock being read at different instants.
        assertEquals(now - 5 * 60 * 1000L, expire, 1000);
        assertTrue(AdUtils.checkTimeElapsed(expire));
        // With 15 minutes the expiry becomes now + 5 min, still ahead.
        ad.customExpire = 15;
        assertFalse(AdUtils.checkTimeElapsed(AdUtils.getExpireMillis(ad)));
    }

    @Test
    public void allAdsFilteredOutWithNoProductType() throws Exception {
        JSONArray ads = new JSONArray().put(downloadAd("installed", RuntimeEnvironment.getApplication().getPackageName(), 1));
        List<JSONObject> kept = AdUtils.filterAds(ads, new ReportCallback() {
            public String getPosId() {
                return "pos1";
            }

            public AdProductType getProductType() {
                return null;
            }
        }, "pos1");
        // With no product type nothing is kept, and a 100202 report is still sent.
        assertEquals(0, kept.size());
        assertTrue(ReportManager.SENT.stream().anyMatch(r -> r[0].equals(100202)));
    }
}
