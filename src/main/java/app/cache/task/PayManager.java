/*
 * Keeps the game's fee-point config, the orders run through pay(Order) and the current activity,
 * and turns each payment request into a result posted to the EventBus. pay(Map) and payFeePoint
 * build an Order from caller values or from a config fee point. pay(Order) numbers and records the
 * order, then opens the fee point's payment page or the pay list. Outcomes return through
 * onResult, which sets the order state before postResult posts the event; replenish re-posts paid,
 * unshipped orders. init reads the config, and an activity callback must set the activity, or
 * every order fails at once.
 */
package app.cache.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayResultListener;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.PayService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.sdk.bridge.EventMessage;
import app.sdk.bridge.PaymentStore;

/**
 * The pay part of the SDK: the game's fee points (its game config, res/raw/game_config.json), the
 * orders of this run, and the pay list that runs each order. Results go to the game as EventMessage 11.
 */
public class PayManager {
    /**
     * Pay types are the keys of the config's feeInfo lists, and the pay list receives the order's
     * type as is.
     */
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ZFB = 2;
    /** The player cancelled the payment at the pay-limit notice. */
    public static final int CODE_LIMIT_CANCEL = 3106;
    /**
     * Code for orders that fail before any payment runs: an unknown fee point, no activity, or a
     * price of 0 or less.
     */
    public static final int CODE_FAIL = -1;

    /**
     * A result of 0 moves an order to PAID and any other code moves it to FAILED; SHIPPED is set
     * by consume or ship, and no later result changes it.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_PAID = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SHIPPED = 3;

    private static PayManager instance;

    private Context context;
    private Activity activity;
    private JSONObject config = new JSONObject();
    private int defaultPayType = PAY_TYPE_WX;
    /**
     * Orders passed to pay(Order), in run order; adding and reading are synchronized on this
     * object.
     */
    private final List<Order> orders = new ArrayList<>();

    /**
     * One payment: id and price name a fee point or the caller's goods, pay fills in orderNo when
     * it is blank, and url selects a payment page instead of the pay list.
     */
    public static class Order {
        public int id;
        public int price;
        public String name = "";
        public int payType;
        public String orderNo;
        public String extendInfo = "";
        public String url;
        public int state = STATE_NEW;

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id).put("price", price).put("name", name).put("payType", payType)
                        .put("orderNo", orderNo).put("extendInfo", extendInfo).put("state", state);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }
    }

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.context = base;
    }

    public void applicationOnCreate(Application application) {
        this.context = application;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        initGameConfig(0);
    }

    /**
     * The activity from onCreate or onResume is used to start each pay list.
     */
    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reads the game config; a pay type above 0 becomes the default one, else the config's default.
     */
    public void initGameConfig(int payType) {
        // A missing resource or malformed JSON falls back to an empty config, so every fee point
        // then fails as unknown.
        try (InputStream in = context.getResources().openRawResource(R.raw.game_config)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            config = new JSONObject();
        }
        // For example, initGameConfig(2) makes 2 the default; init passes 0, so the config's
        // defaultPayType is used, or 1 when the config has none.
        defaultPayType = payType > 0 ? payType : config.optInt("defaultPayType", PAY_TYPE_WX);
    }

    public void setDefaultPayType(int payType) {
        this.defaultPayType = payType;
    }

    public int getDefaultPayType() {
        return defaultPayType;
    }

    public JSONArray getFeeItems(int payType) {
        // feeInfo maps each pay type, under a string key such as "1", to an array of fee points; a
        // missing level gives an empty array, never null.
        JSONObject feeInfo = config.optJSONObject("feeInfo");
        JSONArray items = feeInfo == null ? null : feeInfo.optJSONArray(String.valueOf(payType));
        return items == null ? new JSONArray() : items;
    }

    public JSONObject getFeeItem(int payType, int id) {
        JSONArray items = getFeeItems(payType);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && item.optInt("id", -1) == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Pays a fee point of the game config; a fee point that the config lacks fails at once.
     */
    public void payFeePoint(int id, int payType, String orderNo, String extendInfo) {
        Order order = new Order();
        order.id = id;
        order.payType = payType;
        order.orderNo = orderNo;
        order.extendInfo = extendInfo == null ? "" : extendInfo;
        JSONObject item = getFeeItem(payType, id);
        // This failure goes straight to onResult without calling pay, so the order gets no
        // generated number and is not recorded in the order list.
        if (item == null) {
            order.orderNo = orderNo == null ? "" : orderNo;
            onResult(order, CODE_FAIL);
            return;
        }
        order.price = item.optInt("price");
        order.name = item.optString("name");
        order.url = item.optString("url", null);
        pay(order);
    }

    /**
     * Pays an order given by its parameters: with a price it is the caller's own order, else the fee
     * point named by "id".
     */
    public void pay(Map<String, String> params) {
        // A missing or non-numeric payType falls back to the current default.
        int payType = parseInt(params.get("payType"), defaultPayType);
        // Whether price is present, not its value, selects the path: a price of "0" still builds a
        // custom order, which pay then fails.
        if (params.get("price") == null) {
            payFeePoint(parseInt(params.get("id"), -1), payType, params.get("orderNo"), params.get("extendInfo"));
            return;
        }
        Order order = new Order();
        order.id = parseInt(params.get("id"), 0);
        order.price = parseInt(params.get("price"), 0);
        order.name = valueOf(params.get("name"));
        order.payType = payType;
        order.orderNo = params.get("orderNo");
        order.extendInfo = valueOf(params.get("extendInfo"));
        pay(order);
    }

    /**
     * Runs an order: its payment page when the fee point names one, else the pay list.
     */
    public void pay(final Order order) {
        // A blank order number is replaced by a 32-character hex UUID with the dashes removed, so
        // findOrder and CallModel always have a key.
        if (order.orderNo == null || order.orderNo.isEmpty()) {
            order.orderNo = UUID.randomUUID().toString().replace("-", "");
        }
        synchronized (this) {
            // The order is recorded before the checks below, so failed orders also stay in the
            // list, with state FAILED.
            orders.add(order);
        }
        if (activity == null || order.price <= 0) {
            onResult(order, CODE_FAIL);
            return;
        }
        // Whichever path runs the order, the listener routes its outcome code back through
        // onResult.
        PayResultListener listener = new PayResultListener() {
            @Override
            public void onResult(int code, String message) {
                PayManager.this.onResult(order, code);
            }
        };
        if (order.url != null) {
            PaymentStore.INSTANCE().open(activity, order.url, listener);
            return;
        }
        // The listener is stored in CallModel under the order number, which the pay list receives
        // as its call-model key.
        CallModel.add(order.orderNo, listener);
        Intent intent = new Intent(activity, PayListActivity.class)
                .putExtra(PayListActivity.EXTRA_CALL_MODEL_KEY, order.orderNo)
                .putExtra(PayListActivity.EXTRA_PRICE, order.price)
                .putExtra(PayListActivity.EXTRA_NAME, order.name)
                .putExtra(PayListActivity.EXTRA_PAY_TYPE, order.payType)
                .putExtra(PayListActivity.EXTRA_PAY_LIMIT, config.optInt("payLimit"));
        activity.startActivity(intent);
    }

    /**
     * Asks the billing service about an order and tells the game its answer.
     */
    public void checkOrder(String orderNo) {
        // An order not found in this run is replaced by a new order carrying only the number, so
        // its posted result has price 0 and id 0.
        Order known = findOrder(orderNo);
        if (known == null) {
            known = new Order();
            known.orderNo = orderNo;
        }
        final Order order = known;
        PayService.getInstance().queryOrder(orderNo, new PayResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Any successful query counts as paid (code 0), and the order's state changes as
                // it would for a payment result.
                onResult(order, 0);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                onResult(order, errorCode);
            }
        });
    }

    /**
     * Tells the game again of each order that is paid and not yet shipped.
     */
    public void replenish() {
        // getUnshipped returns a copy, so posting does not hold the lock; this method changes no
        // states.
        for (Order order : getUnshipped()) {
            postResult(order, 0);
        }
    }

    /**
     * Ships the first paid order of a fee point; its order number, or "" when there is none.
     */
    public String consume(String goodId) {
        for (Order order : getUnshipped()) {
            // goodId is compared with the order id as text, so "5" matches id 5; the earliest paid
            // order in the list is the one shipped.
            if (String.valueOf(order.id).equals(goodId)) {
                order.state = STATE_SHIPPED;
                return order.orderNo;
            }
        }
        return "";
    }

    public void ship(String orderNo) {
        Order order = findOrder(orderNo);
        if (order != null && order.state == STATE_PAID) {
            order.state = STATE_SHIPPED;
        }
    }

    public synchronized Order findOrder(String orderNo) {
        for (Order order : orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    public synchronized List<Order> getUnshipped() {
        List<Order> unshipped = new ArrayList<>();
        for (Order order : orders) {
            if (order.state == STATE_PAID) {
                unshipped.add(order);
            }
        }
        return unshipped;
    }

    public static JSONArray toJson(List<Order> list) {
        JSONArray array = new JSONArray();
        for (Order order : list) {
            array.put(order.toJson());
        }
        return array;
    }

    void onResult(Order order, int code) {
        // A shipped order keeps its state, but its result is still posted to the game.
        if (order.state != STATE_SHIPPED) {
            order.state = code == 0 ? STATE_PAID : STATE_FAILED;
        }
        postResult(order, code);
    }

    private void postResult(Order order, int code) {
        String type;
        if (code == 0) {
            // The event's type string depends on the code: 0, the limit-cancel code, or any other
            // failure.
            type = HexDecryptUtils.decrypt(new byte[] {}, 32);
        } else if (code == CODE_LIMIT_CANCEL) {
            type = Base64DecryptUtils.decrypt(new byte[] {}, 237);
        } else {
            type = HexDecryptUtils.decrypt(new byte[] {}, 20);
        }
        EventBus.getDefault().post(new EventMessage(11, type, order.price, String.valueOf(order.id), order.orderNo));
    }

    /**
     * Null and non-numeric text both raise NumberFormatException, which gives the default.
     */
    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
