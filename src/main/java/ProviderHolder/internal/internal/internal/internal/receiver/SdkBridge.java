/*
 * Receives broadcasts and turns them into calls on an attached CDKeyDialog. onReceive keeps only
 * intents whose action matches one decoded string and whose decoded extra equals the activity
 * string given at construction. It then reads three int extras on ThreadPool.executor and switches
 * on the state value to pick a handler. Each handler logs, then forwards to adView if one is
 * attached. adView is set by setAdView and removed by clearAdView, and it is read from pool
 * threads.
 */
package ProviderHolder.internal.internal.internal.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.ThreadPool;
import sdk.lib.core.common.base.utils.Logger5;

public class SdkBridge extends BroadcastReceiver {
    /**
     * Tag that a broadcast's extra must match, compared with TextUtils.equals, so a null tag
     * matches only an intent that lacks that extra.
     */
    public String activity;
    /**
     * Dialog every handler forwards to. Handlers copy it into a local before the null check, so a
     * clearAdView that runs between the check and the call cannot cause a NullPointerException.
     */
    public CDKeyDialog adView;

    public SdkBridge(String activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or an empty action is ignored outright.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 251)
                    .equals(action)) {
                return;
            }
            // The tag filter keeps this receiver from acting on broadcasts meant for other
            // instances listening on the same action.
            String msg = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 170));
            if (!TextUtils.equals(activity, msg)) {
                return;
            }
            // The reads and the dispatch run on the shared pool, not on the thread that delivered
            // onReceive. The final intent is captured for use there.
            ThreadPool.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A missing extra reads as Integer.MIN_VALUE. A missing state matches no case
                    // and does nothing. A missing progress is passed through as-is, for example to
                    // onProgress when the state is -3.
                    int state = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 26), Integer.MIN_VALUE);
                    int type = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 236), Integer.MIN_VALUE);
                    int progress = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 213), Integer.MIN_VALUE);
                    Logger5.printf(HexDecryptUtils.decrypt(new byte[]{}, 25), new Object[0]);
                    // The progress extra is a value for states -3 and -2, but a sub-code for state
                    // 5. For example, state 5 with progress -3 calls onAdDismiss, state 5 with
                    // progress -2 calls notifyEvent(type), and any other progress is ignored.
                    switch (state) {
                        case -8:
                            onAdFailed();
                            break;
                        case -3:
                            onProgress(progress);
                            break;
                        case -2:
                            notifyInstallEvent(progress);
                            break;
                        case 1:
                            onAdLoaded();
                            break;
                        case 2:
                            onAdClick();
                            break;
                        case 4:
                            handleInstallSuccess();
                            break;
                        case 3:
                            handleInstallStart();
                            break;
                        case 5:
                            switch (progress) {
                                case -2:
                                    notifyEvent(type);
                                    break;
                                case -3:
                                    onAdDismiss();
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Invoked for state 3.
     */
    public final void handleInstallStart() {
        Logger5.d(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                Base64DecryptUtils.decrypt(new byte[]{}, 214));
        CDKeyDialog view = adView;
        if (view != null) {
            view.onInstallStart();
        }
    }

    /**
     * Invoked for state -3 and passes the raw progress extra to the dialog.
     */
    public final void onProgress(int progress) {
        Logger5.d(HexDecryptUtils.decrypt(new byte[]{}, 204),
                HexDecryptUtils.decrypt(new byte[]{}, 209));
        CDKeyDialog view = adView;
        if (view != null) {
            view.updateProgress(progress);
        }
    }

    public final void onAdClick() {
        Logger5.d(Base64DecryptUtils.decrypt(new byte[]{}, 165),
                Base64DecryptUtils.decrypt(new byte[]{}, 161));
        CDKeyDialog view = adView;
        if (view != null){
            view.showAd(null,null);
        }
    }

    public final void onAdFailed() {
        Logger5.d(Base64DecryptUtils.decrypt(new byte[]{}, 144),
                HexDecryptUtils.decrypt(new byte[]{}, 243));
        CDKeyDialog view = adView;
        if (view != null) {
            view.release();
        }
    }

    /**
     * Invoked for state 5 with sub-code -2. ticks carries the type extra, not progress.
     */
    public final void notifyEvent(int ticks) {
        Logger5.d(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                Base64DecryptUtils.decrypt(new byte[]{}, 31));
        CDKeyDialog view = adView;
        if (view != null) {
            view.sendEvent(null, ticks);
        }
    }

    public final void onAdDismiss() {
        Logger5.d(HexDecryptUtils.decrypt(new byte[]{}, 28),
                Base64DecryptUtils.decrypt(new byte[]{}, 90));
        CDKeyDialog view = adView;
        if (view != null){
            view.setListener(null);
        }
    }

    public final void onAdLoaded() {
        Logger5.d(HexDecryptUtils.decrypt(new byte[]{}, 87),
                HexDecryptUtils.decrypt(new byte[]{}, 21));
        CDKeyDialog view = adView;
        if (view != null) {
            view.loadAd(null);
        }
    }

    public final void handleInstallSuccess() {
        Logger5.d(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                Base64DecryptUtils.decrypt(new byte[]{}, 68));
        CDKeyDialog view = adView;
        if (view != null) {
            view.onInstallSuccess();
        }
    }

    /**
     * Invoked for state -2 and passes the progress extra as vt.
     */
    public final void notifyInstallEvent(int vt) {
        Logger5.d(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                Base64DecryptUtils.decrypt(new byte[]{}, 82));
        CDKeyDialog view = adView;
        if (view != null) {
            view.sendInstallEvent(null, vt);
        }
    }

    public void setAdView(CDKeyDialog adView) {
        // A null argument leaves the current dialog attached, so detaching must go through
        // clearAdView.
        if (adView == null) return;
        this.adView =adView;
    }

    /**
     * After this call, every handler only logs until setAdView attaches a dialog again.
     */
    public void clearAdView() {
        this.adView = null;
    }
}
