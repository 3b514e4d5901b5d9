/*
 * Tests the ad request path from several entry points. One is a load through AsyncExecutor with an
 * AdLoadCallback. Another is the queue that takes AdListener.AdCallback requests. A third is the
 * reply template ActivityUtils.requestAd, whose sender is replaced by a lambda that records each
 * HttpRequest and returns a canned reply. The last two cover the signature header built by
 * HeaderBuilder and the mapping of network type numbers. ActivityUtils.serverUrl is static, so
 * reset() clears it after every test. Error messages, the reply's code key and header names are
 * obtained through the SDK's decrypt helpers, and the tests compare against the same calls.
 */
package ProviderHolder.core.sdk.ads.internal.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.Error;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.AdLoadCallback;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.executor.AsyncExecutor;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request.AdRequest;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.EmptyMarker;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.CDKeyDialog;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.KeyValuePair;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;
import app.ads.core.common.base.util.sign.HeaderBuilder;

@RunWith(RobolectricTestRunner.class)
public class AdRequestPathTest {

    @After
    public void reset() {
        // Cleared after each test, so a server URL set by one test cannot reach the next one.
        ActivityUtils.serverUrl = null;
    }

    /**
     * A load goes to the network gate: with no network (the connectivity service's name is hidden) the
     * listener hears the gate's failure. Past the gate, the queue sends it through the request template
     * and the HTTP client, whose hidden method name ends in a missing reply.
     */
    @Test
    public void loadEndsInListenerFailure() throws Exception {
        ActivityUtils.serverUrl = "http://127.0.0.1:9/ads";
        final CountDownLatch gate = new CountDownLatch(1);
        final List<ErrorInfo> errors = new ArrayList<>();
        AdRequest request = new AdRequest();
        request.adCount = 1;
        // The up id is empty and the count is 1; only the failure route matters here, not which ad
        // is asked for.
        request.upId = "";
        request.adType = "0";
        request.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                gate.countDown();
            }

            @Override
            public void onFailed(ErrorInfo error) {
                errors.add(error);
                gate.countDown();
            }
        };
        AsyncExecutor.getInstance().execute(request);
        // Both callbacks count the latch down, so a success would not hang for 5 s. It would
        // instead make errors.get(0) throw.
        assertTrue(gate.await(5, TimeUnit.SECONDS));
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 142), errors.get(0).getErrorMessage());

        final CountDownLatch queue = new CountDownLatch(1);
        final List<ProviderHolder.core.sdk.ads.internal.util.AdRequest.AdError> queueErrors = new ArrayList<>();
        // Second route: the same kind of request goes through the queue, which reports failures to
        // onAdLoaded with an AdError.
        new ProviderHolder.core.sdk.ads.internal.request.CDKeyDialog().addAd(new AdListener.AdCallback("", "0", 1, new AdListener() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                queue.countDown();
            }

            @Override
            public void onAdLoaded(ProviderHolder.core.sdk.ads.internal.util.AdRequest.AdError error) {
                queueErrors.add(error);
                queue.countDown();
            }
        }));
        assertTrue(queue.await(20, TimeUnit.SECONDS));
        // The expected NULL_RESPONSE code means no reply body reached the template.
        assertEquals(Error.NULL_RESPONSE.value(), queueErrors.get(0).getCode());
    }

    private static CDKeyDialog reply(String body) {
        // A 200 OK reply whose length is the body's character count; this equals its byte count
        // for the ASCII bodies used here.
        return new CDKeyDialog(200, "OK", body.length(), new ByteArrayInputStream(body.getBytes()));
    }

    private static app.ads.core.common.base.server.request.ActivityUtils<AdListener.AdResponse> send(
            final CDKeyDialog response, final List<HttpRequest> sent, String key, String secret) {
        // The template's request is an AdCallback for up id "up1", type "0" and count 1, with no
        // listener. A null key and secret leave the request unsigned.
        ActivityUtils adRequest = ActivityUtils.context();
        adRequest.request = new AdListener.AdCallback("up1", "0", 1, null);
        // The lambda stands where the HTTP call would be: it keeps each built request in sent and
        // returns the given response, which may be null.
        return adRequest.requestAd(request -> {
            sent.add(request);
            return response;
        }, RuntimeEnvironment.getApplication(), key, secret);
    }

    /** The template's rules: a reply is parsed, and each kind of bad reply gets its own error. */
    @Test
    public void replyRulesAndSharedSettings() throws Exception {
        String code = HexDecryptUtils.decrypt(new byte[]{}, 108);
        JSONObject ad = new JSONObject().put("id", 7).put("summary", "Play now")
                .put("assetImageUrl", "http://127.0.0.1/ad.png").put("landingPageUrl", "http://127.0.0.1/land");
        JSONObject extra = new JSONObject().put(Base64DecryptUtils.decrypt(new byte[]{}, 183), 30)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 137), 3);
        List<HttpRequest> sent = new ArrayList<>();

        // A good reply has code 0, one ad and an extra object. The extra's two values, 30 and 3,
        // are expected on each parsed ad as refresh interval and circulation maximum.
        app.ads.core.common.base.server.request.ActivityUtils<AdListener.AdResponse> ok = send(reply(new JSONObject()
                .put(code, 0).put("adInfos", new JSONArray().put(ad)).put("extra", extra).toString()), sent, null, null);
        assertTrue(ok.isSuccess());
        List<BaseAdInfo> ads = new ProviderHolder.core.sdk.ads.internal.request.CDKeyDialog().getAdInfos(ok.getResult());
        assertEquals(1, ads.size());
        assertEquals("Play now", ads.get(0).getSummary());
        assertEquals(7, ads.get(0).getId());
        assertEquals(30, ads.get(0).getRefreshInterval());
        assertEquals(3, ads.get(0).getCirculationMaxTime());

        app.ads.core.common.base.server.request.ActivityUtils<AdListener.AdResponse> server =
                send(reply(new JSONObject().put(code, 5).toString()), sent, null, null);
        assertEquals(Error.SERVER, server.getError());
        assertEquals(5, server.getResult().getCode());
        // Each bad reply gets its own error. Code 0 without adInfos gives NO_CONTENT, non-JSON
        // text gives INVALID_RESPONSE, and no reply at all gives NULL_RESPONSE with a null result.
        assertEquals(Error.NO_CONTENT, send(reply(new JSONObject().put(code, 0).toString()), sent, null, null).getError());
        assertEquals(Error.INVALID_RESPONSE, send(reply("not json"), sent, null, null).getError());
        assertEquals(Error.NULL_RESPONSE, send(null, sent, null, null).getError());
        assertNull(send(null, sent, null, null).getResult());
    }

    /** With a key and a secret the request is signed over method, path and sorted parameters (those with no value left out). */
    @Test
    public void signatureHeaderDependsOnSortedParameters() {
        ActivityUtils.serverUrl = "http://127.0.0.1/ads";
        List<HttpRequest> sent = new ArrayList<>();
        send(null, sent, "key", "secret");
        HttpRequest request = sent.get(0);
        String signature = null;
        for (KeyValuePair header : request.b()) {
            // The signature stays null if no header has the matching name, and the assertEquals
            // below then fails.
            if (header.getName().equals(Base64DecryptUtils.decrypt(new byte[]{}, 177))) {
                signature = header.getValue();
            }
        }
        List<KeyValuePair> reversed = new ArrayList<>(request.f());
        // Rebuilding from the reversed list shows that the header does not depend on the order in
        // which parameters are given.
        java.util.Collections.reverse(reversed);
        assertEquals(HeaderBuilder.buildHeader("POST", "/ads", reversed, "secret"), signature);
        // A different secret must give a different signature.
        assertNotEquals(signature, HeaderBuilder.buildHeader("POST", "/ads", reversed, "other"));
        List<KeyValuePair> withNull = new ArrayList<>(reversed);
        // Adding a parameter with a null value must leave the signature unchanged.
        withNull.add(new KeyValuePair("unset", null));
        assertEquals(signature, HeaderBuilder.buildHeader("POST", "/ads", withNull, "secret"));

        sent.clear();
        // The same call without a key and secret is expected to send a request with a single entry
        // from b().
        send(null, sent, null, null);
        assertEquals(1, sent.get(0).b().size());
    }

    /** The network gate counts GSM, TD-SCDMA, IWLAN, LTE-CA and 5G as the mobile networks they are. */
    @Test
    public void gateKnowsEveryMobileNetwork() {
        assertEquals(NetState.MN2G, EmptyMarker.toNetState(16));
        assertEquals(NetState.MN3G, EmptyMarker.toNetState(17));
        assertEquals(NetState.MN4G, EmptyMarker.toNetState(18));
        assertEquals(NetState.MN4G, EmptyMarker.toNetState(19));
        assertEquals(NetState.MN4G, EmptyMarker.toNetState(20));
    }
}
