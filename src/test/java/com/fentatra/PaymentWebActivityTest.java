package com.fentatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.sdk.bridge.PaymentStore;

/**
 * The H5 payment page: opened by the payment store with the order's page, it reports the page's
 * answer to the order's listener once.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentWebActivityTest {

    private final List<Integer> results = new ArrayList<>();

    private ActivityController<PaymentWebActivity> open(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentStore.INSTANCE().open(host, url, (code, message) -> results.add(code));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PaymentWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PaymentWebActivity.class, started).setup();
    }

    @Test
    public void pageSuccessPaysOrderOnce() {
        ActivityController<PaymentWebActivity> page = open("https://pay.example.test/order/1");
        assertEquals("https://pay.example.test/order/1", shadowOf(page.get().webView).getLastLoadedUrl());
        page.get().new JsBridge().showDescription(HexDecryptUtils.decrypt(new byte[]{}, 247));
        page.pause();
        assertEquals(List.of(0), results);
    }

    @Test
    public void leavingPageOrOtherAnswerFails() {
        ActivityController<PaymentWebActivity> page = open("https://pay.example.test/order/2");
        page.pause();
        page.get().new JsBridge().showDescription("cancelled");
        assertEquals(List.of(PaymentStore.CODE_FAIL), results);

        page = open("https://pay.example.test/order/3");
        page.get().new JsBridge().showDescription("cancelled");
        assertEquals(List.of(PaymentStore.CODE_FAIL, PaymentStore.CODE_FAIL), results);
    }

    @Test
    public void noPageClosesAtOnce() {
        ActivityController<PaymentWebActivity> page = open(null);
        assertTrue(page.get().isFinishing());
    }
}
