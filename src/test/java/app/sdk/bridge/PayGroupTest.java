package app.sdk.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.mivonor.UnityBridgeActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.ui.VerifyStateCache;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.PayService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Unity's pay, order and CD-key calls, from the game activity through the pay list and the stand-ins
 * back to Unity. Pay results: success carries s103, failure s227, a cancel at the pay-limit notice s186.
 */
@RunWith(RobolectricTestRunner.class)
public class PayGroupTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    /** Test-only billing that answers paid. */
    static class PaidBilling extends PayService {
        @Override
        public void pay(Activity activity, String orderNo, int price, String name, PayResultCallback callback) {
            callback.onSuccess("paid");
        }

        @Override
        public void queryOrder(String orderNo, PayResultCallback callback) {
            callback.onSuccess("paid");
        }
    }

    private static String appId() {
        return MiCommplatform.getInstance().getMiAppInfo().getAppId();
    }

    @Before
    public void launch() {
        UnityPlayer.sentMessages.clear();
        VerifyStateCache.setFlag(appId());
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void close() throws Exception {
        setBilling(new PayService());
        VerifyStateCache.resetFlag(appId());
        System.clearProperty("cdkey.file");
        controller.pause().stop().destroy();
    }

    private static void setBilling(PayService billing) throws Exception {
        Field field = PayService.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, billing);
    }

    private PayListActivity runPayList() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), started.getComponent().getClassName());
        PayListActivity payList = Robolectric.buildActivity(PayListActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return payList;
    }

    private static String orderNoOf(String payload) {
        return payload.substring(payload.indexOf("s124_00000001") + "s124_00000001".length());
    }

    private String lastPayload() {
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[2];
    }

    @Test
    public void unpaidOrderFailsAndLeavesLedgerEmpty() {
        assertTrue(game.isPayReady());
        assertTrue(game.getDefaultFeeInfo().contains("\"id\":1"));
        game.orderPay(1);
        PayListActivity payList = runPayList();
        assertTrue(payList.isFinishing());
        assertTrue(lastPayload().startsWith("600s227_"));
        assertEquals(0, game.GetPayList().length);
        assertFalse(game.getUnshippedOrderList().contains(orderNoOf(lastPayload())));
    }

    @Test
    public void missingFeePointFailsWithoutPayList() {
        assertFalse(game.isBillingPointExist("9"));
        game.orderPay(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(lastPayload().startsWith("0s227_00000001" + "9"));
    }

    @Test
    public void paidOrderFillsLedgerUntilShipped() throws Exception {
        setBilling(new PaidBilling());
        game.orderPay(2, 2, "level-7");
        runPayList();
        assertTrue(lastPayload().startsWith("3000s103_"));
        assertArrayEquals(new int[] {3000}, game.GetPayList());
        String orderNo = orderNoOf(lastPayload());
        assertTrue(game.getUnshippedOrderList().contains(orderNo));

        game.replenishmentPayOrder();
        assertTrue(lastPayload().endsWith(orderNo));
        game.getOrderData(orderNo);
        assertTrue(lastPayload().contains(orderNo));
        assertEquals(orderNo, game.consumePayOrder("2"));
        assertEquals("", game.consumePayOrder("2"));
        assertFalse(game.getUnshippedOrderList().contains(orderNo));
        game.checkOrderId(orderNo);
        assertTrue(lastPayload().startsWith("3000s103_"));
        assertFalse("a shipped order stays shipped", game.getUnshippedOrderList().contains(orderNo));
    }

    @Test
    public void payLimitNoticeCancelsOrGoesOn() throws Exception {
        setBilling(new PaidBilling());
        game.orderPay(3);
        runPayList();
        Dialog notice = ShadowDialog.getLatestDialog();
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastPayload().startsWith("64800s186_"));
        assertEquals(0, game.GetPayList().length);

        game.orderPay(3);
        runPayList();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastPayload().startsWith("64800s103_"));
    }

    @Test
    public void unverifiedAccountEndsPaymentBeforeBilling() throws Exception {
        VerifyStateCache.resetFlag(appId());
        setBilling(new PaidBilling());
        game.orderPay(1);
        PayListActivity payList = runPayList();
        assertTrue(payList.isFinishing());
        assertTrue(lastPayload().startsWith("600s227_"));
        assertEquals(0, game.GetPayList().length);
    }

    @Test
    public void cdKeysRedeemListedCodesButNotAnEmptyOne() throws Exception {
        File codes = folder.newFile("codes.txt");
        Files.write(codes.toPath(), "GIFT-1 100 gems\n".getBytes());
        assertFalse(game.redeemEnable());
        System.setProperty("cdkey.file", codes.getPath());
        assertTrue(game.CDKeyIsSupport());

        game.getDhmInfo("GIFT-1");
        assertTrue(lastPayload().startsWith("1s92_00000001s21_00000001100 gems"));
        game.useCDKey("GIFT-1");
        assertTrue(lastPayload().startsWith("1s92_00000001s21_00000001100 gems"));
        game.useCDKey("");
        assertTrue(lastPayload().startsWith("0s92_00000001empty code"));
    }
}
