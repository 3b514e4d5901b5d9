/*
 * Checks ad frequency queues, the counted flag, the rule chain, a token-refilling rate limiter,
 * sampling and an experiment sampler. The config helper rebuilds the SdkContext singleton from
 * key/value pairs, so each block of assertions sees only the settings given just before it. The ad
 * helper builds AdItems with one fixed position id and, optionally, an attributes object carrying
 * a status. The rate-limiter tests move Robolectric's shadow clock instead of sleeping, so token
 * refill is tested without real waiting.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.data.AdAttributes;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.nativead.NativeAdData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FrequencyRulesTest {

    static String k(int n) {
        return HexDecryptUtils.decrypt(new byte[]{}, n);
    }

    /**
     * Arguments are read in pairs: each even index is a key cast to String and the next index is
     * its value. An odd count would throw ArrayIndexOutOfBoundsException on the last key. A call
     * with no arguments installs an empty config.
     */
    static void config(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), json);
    }

    static AdAttributes attributes(String status) {
        AdAttributes attributes = new AdAttributes();
        attributes.status = status;
        return attributes;
    }

    static AdItem ad(AdProductType type, String status, String extraJson) {
        AdItem ad = new AdItem();
        ad.posId = "pos1";
        ad.placementId = "pos1";
        ad.productType = type;
        // A null status leaves attributes null altogether, which the rule-chain test treats as a
        // case separate from an empty status string.
        ad.attributes = status == null ? null : attributes(status);
        ad.extraJson = extraJson;
        return ad;
    }

    @Test
    public void frequencyQueueFollowsSpecialAndNewAdRules() throws Exception {
        config(k(39), 2);
        // The queue is copied into an ArrayList so it compares by list equality, whatever
        // collection type the helper returns. An ad without attributes gets [10].
        assertEquals(Arrays.asList(10), new ArrayList<>(AdFrequencyUtil.getFrequencyQueue(ad(AdProductType.NATIVEUNIFIEDAD, null, null))));
        // Giving the ad a "shown" status puts 3 ahead of the trailing 10.
        assertEquals(Arrays.asList(3, 10), new ArrayList<>(AdFrequencyUtil.getFrequencyQueue(ad(AdProductType.NATIVEUNIFIEDAD, "shown", null))));
        // The extras nest string-encoded JSON two levels deep: the value under k(3) is the text of
        // an object whose k(34) value is itself the JSON text {"a":1}.
        String extras = new JSONObject().put(k(3), new JSONObject().put(k(34), "{\"a\":1}").toString()).toString();
        // A reward-video ad with these extras gets 2 in the leading slot instead of 3, with 10
        // still last.
        assertEquals(Arrays.asList(2, 10), new ArrayList<>(AdFrequencyUtil.getFrequencyQueue(ad(AdProductType.REWARDVIDEOAD, "shown", extras))));
    }

    @Test
    public void countedFlagComesFromTheSetting() throws Exception {
        // The position id itself is the config key here, so isCounted is true only for pos1 with a
        // non-empty ad id. It is false for the unconfigured pos2 and for an empty ad id.
        config("pos1", 1);
        assertTrue(AdFrequencyUtil.isCounted("pos1", "ad1"));
        assertFalse(AdFrequencyUtil.isCounted("pos2", "ad1"));
        assertFalse(AdFrequencyUtil.isCounted("pos1", ""));
    }

    @Test
    public void ruleChainStopsAtTheFirstFailingRule() throws Exception {
        config();
        // An ad with null attributes fails the chain outright, and so does one whose status is
        // k(19).
        assertFalse(RuleChain.passesAllRules(ad(AdProductType.SPLASH, null, null)));
        assertFalse(RuleChain.passesAllRules(ad(AdProductType.SPLASH, k(19), null)));
        // no exposure status: the (empty) event store is asked and finds nothing
        assertFalse(RuleChain.passesAllRules(ad(AdProductType.SPLASH, "", null)));

        config(k(188), 1);
        AdItem sized = ad(AdProductType.SPLASH, "shown", null);
        // A minVersion one above SDK_VERSION rejects the ad.
        sized.attributes.minVersion = SdkContext.SDK_VERSION + 1;
        assertFalse(RuleChain.passesAllRules(sized));
        sized.attributes.minVersion = SdkContext.SDK_VERSION;
        // With min and max both equal to SDK_VERSION the ad passes, so both version bounds are
        // inclusive.
        sized.attributes.maxVersion = SdkContext.SDK_VERSION;
        assertTrue(RuleChain.passesAllRules(sized));

        config(k(196), 1);
        NativeAdData data = new NativeAdData();
        data.attributes = attributes("shown");
        data.attributes.contentCheckEnabled = true;
        data.contentId = "c1";
        data.type = 30;
        data.valid = true;
        // Native data with content check enabled, a content id, type 30 and the valid flag passes
        // the chain as it stands.
        assertTrue(RuleChain.passesAllRules(data));
        data.appInfo = new AdItem();
        data.appInfo.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // An app whose package equals the running application's package makes the same data fail.
        assertFalse(RuleChain.passesAllRules(data));
        data.appInfo = null;
        data.type = 5;
        // With appInfo removed again, changing the type from 30 to 5 is enough to fail.
        assertFalse(RuleChain.passesAllRules(data));
    }

    @Test
    public void rateLimiterThrottlesWhenTokensRunOutAndRefillsOverTime() {
        // With 2, three calls are let through before the fourth is throttled. After 30 s one more
        // passes and the next is throttled again, so one token comes back per 30 s.
        RateLimiter limiter = new RateLimiter(2);
        // tryAcquire answers true when the call is throttled
        assertFalse(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        assertTrue(limiter.tryAcquire());
        // advanceBy moves the clock the limiter reads, so the refill happens at once instead of
        // after a real 30 s wait.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.tryAcquire());
        assertTrue(limiter.tryAcquire());
    }

    @Test
    public void samplingTakesItsShare() throws Exception {
        // A zero in either argument gives false, while 10 of 10 gives true.
        assertFalse(SamplingUtil.shouldSample(0, 10));
        assertFalse(SamplingUtil.shouldSample(5, 0));
        assertTrue(SamplingUtil.shouldSample(10, 10));
        // Setting k(155) to 10000 makes shouldSampleByConfig answer true, and setting it to 0
        // makes it answer false.
        config(k(155), 10000);
        assertTrue(SamplingUtil.shouldSampleByConfig());
        config(k(155), 0);
        assertFalse(SamplingUtil.shouldSampleByConfig());
    }

    @Test
    public void experimentSamplerSavesDeviceIdInsideItsShareAndClearsOutside() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission grant and the shadow device id let the sampler read "dev-1" from the
        // telephony service.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("dev-1");

        config(k(51), 100);
        ExperimentSampler.getInstance().sample("imei-1");
        // The stored value is the telephony device id "dev-1", not the "imei-1" string passed to
        // sample.
        assertEquals("dev-1", app.getSharedPreferences(k(13), 0).getString(k(246), null));

        SharedPreferences cleared = app.getSharedPreferences(k(209), 0);
        // commit writes synchronously, so the planted value is on disk before the sampler runs
        // with a share of 0 and has to remove it.
        cleared.edit().putString(k(167), "old").commit();
        config(k(51), 0);
        ExperimentSampler.getInstance().sample("imei-1");
        assertNull(cleared.getString(k(167), null));
    }

    @Test
    public void rateLimiterRefillsFromCallsCloserThanOneToken() {
        RateLimiter limiter = new RateLimiter(2);
        limiter.tryAcquire();
        limiter.tryAcquire();
        limiter.tryAcquire();
        assertTrue(limiter.tryAcquire());
        // a token takes 30 s: two calls 20 s apart make it up between them
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        // After 20 s the bucket holds less than one token, so the call is still throttled.
        assertTrue(limiter.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        // Forty seconds in total cover a token, which shows the first 20 s was kept rather than
        // dropped when the throttled call was answered.
        assertFalse(limiter.tryAcquire());
    }
}
