/*
 * Checks that report payloads are encoded and decode back, that a lost bid sends its notice with
 * an encoded price, and that the report sender reaches its error callback. setUp reinitialises
 * SdkContext with an empty config and clears ReportManager.SENT, a shared list of sent records
 * whose first element is an event id, so each test reads its own reports from index 0. The
 * loss-notice test runs a one-shot raw socket server that captures the request line and answers
 * it.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.net.HttpCallback;
import com.qq.e.comm.plugin.net.request.HttpRequest2;
import com.qq.e.comm.plugin.net.request.HttpResponse;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportPayloadTest {

    static String k(int n) {
        return HexDecryptUtils.decrypt(new byte[]{}, n);
    }

    @Before
    public void setUp() {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject());
        ReportManager.SENT.clear();
    }

    @Test
    public void reportPayloadIsEncodedAndDecodesBack() throws Exception {
        String encoded = ReportDataBuilder.buildReport("pos1");
        assertFalse(encoded.isEmpty());
        // The position id must not appear as plain text in the encoded output; decodeReport turns
        // it back into JSON.
        assertFalse(encoded.contains("pos1"));
        JSONObject payload = new JSONObject(ReportDataBuilder.decodeReport(encoded));
        int flags = payload.getInt(k(220));
        // The flags field equals what buildFlagsWithSetting gives for the same position, and bit
        // 64 is set under the empty config.
        assertEquals(AdFlagUtil.buildFlagsWithSetting("pos1"), flags);
        assertTrue((flags & 64) != 0);
        // The per-product map is keyed by each product's numeric value as a string and holds 2 for
        // SPLASH.
        assertEquals(2, payload.getJSONObject(k(215)).getInt(String.valueOf(AdProductType.SPLASH.getValue())));

        assertFalse(ReportDataBuilder.buildReportWithParams(null).isEmpty());
        // Even with null params a non-empty report is built, and event 1408000 is the first record
        // sent.
        assertEquals(1408000, ReportManager.SENT.get(0)[0]);
    }

    @Test
    public void lostBidSendsItsNoticeWithTheEncodedPrice() throws Exception {
        // Port 0 on loopback with a backlog of 1, since exactly one connection is expected.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // One connection is accepted, its request line is read and a 204 with zero length is
            // written back so the client's request completes. Any exception becomes the returned
            // string, so a failure shows up in the assertion message.
            CompletableFuture<String> requestLine = CompletableFuture.supplyAsync(() -> {
                try (Socket s = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 204 No Content\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    return line;
                } catch (Exception e) {
                    return e.toString();
                }
            });
            AdItem ad = new AdItem();
            // The price= value starts as k(108). The request that arrives carries instead a token
            // that decodes to 300, the price passed to onBidLoss.
            ad.lossNoticeUrl = "http://localhost:" + server.getLocalPort() + "/loss?price=" + k(108);
            // The anonymous IBidding has no methods of its own; isBidRecorded later identifies it
            // by this object.
            IBidding bidding = new IBidding() {
            };

            AdBiddingHelper.onBidLoss(300, ad, "pos1", new ReportContext(), bidding);

            String line = requestLine.get(10, TimeUnit.SECONDS);
            assertTrue(line, line.startsWith("GET /loss?price="));
            // In "GET /loss?..." the first space is at index 3, so indexOf(' ', 4) finds the space
            // before the HTTP version, and the token is everything between.
            String token = line.substring("GET /loss?price=".length(), line.indexOf(' ', 4));
            assertEquals("300", ReportDataBuilder.decodeReport(token));
            // The loss notice records event 1408004 as the first entry in SENT.
            assertEquals(1408004, ReportManager.SENT.get(0)[0]);
            assertTrue(AdBiddingHelper.isBidRecorded("pos1", bidding));
        }
    }

    @Test
    public void requestToHiddenAddressEndsInErrorPath() throws Exception {
        CompletableFuture<Exception> error = new CompletableFuture<>();
        // The future completes with null on a response and with the exception on an error, so
        // assertNotNull holds only if onError ran with a non-null exception within 10 s.
        ReportSender.sendGetRequest(k(233), true, new HttpCallback() {
            public void onResponse(HttpRequest2 request, HttpResponse response) {
                error.complete(null);
            }

            public void onError(Exception exception) {
                error.complete(exception);
            }
        });
        assertNotNull(error.get(10, TimeUnit.SECONDS));
    }
}
