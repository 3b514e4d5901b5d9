/*
 * Singleton linking one payment to its web page: open remembers the order's listener and starts
 * PaymentWebActivity with the url as an extra, and bindView later hands that listener 0 when paid
 * or CODE_FAIL otherwise.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fentatra.PaymentWebActivity;
import com.xiaomi.gamecenter.sdk.pay.PayResultListener;

/**
 * The payment that the H5 payment page runs: the page reports its result here, and the order's
 * listener gets it once.
 */
public class PaymentStore {
    public static final int CODE_FAIL = -1;

    private static final PaymentStore INSTANCE = new PaymentStore();

    /**
     * Guarded by this; calling open again replaces it, and the earlier listener then never gets a
     * result.
     */
    private PayResultListener pending;

    public static PaymentStore INSTANCE() {
        return INSTANCE;
    }

    public synchronized void open(Activity activity, String url, PayResultListener listener) {
        pending = listener;
        activity.startActivity(new Intent(activity, PaymentWebActivity.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 59), url));
    }

    public void bindView(boolean paid) {
        PayResultListener listener;
        // Taken and cleared under the lock but called outside it, so a repeated bindView finds
        // null and reports nothing.
        synchronized (this) {
            listener = pending;
            pending = null;
        }
        if (listener != null) {
            listener.onResult(paid ? 0 : CODE_FAIL, "");
        }
    }
}
