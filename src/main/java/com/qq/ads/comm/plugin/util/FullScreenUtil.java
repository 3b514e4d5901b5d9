/*
 * Captures and restores an Activity's full-screen state, and reports whether the device supports
 * it. getFullScreenFlags encodes three elements into bit pairs: the FullScreenHolder's controller,
 * the action bar and the window's FLAG_FULLSCREEN. applyFullScreenFlags reads those pairs back, so
 * saving a value and passing it in later restores the earlier state. enterFullScreen hides the
 * controls and the action bar and sets the fullscreen flag directly. Every method that touches an
 * Activity first resolves it through getActivity, which unwraps ContextWrapper layers. The two
 * support checks need a class, resolved from a stored string, to load and the API level to be at
 * least Ice Cream Sandwich.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.fullscreen.FullScreenController;
import com.qq.e.comm.plugin.fullscreen.FullScreenHolder;

public class FullScreenUtil {
    // Flag bits: 1/2 action bar shown/hidden, 4/8 controls shown/hidden,
    // 16/32 window not fullscreen/fullscreen
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getFullScreenFlags(Context context) {
        FullScreenHolder holder = FullScreenHolder.from(context);
        int flags = 0;
        // With no holder, neither bit 4 nor bit 8 is set, so a later apply leaves the controls
        // untouched.
        if (holder != null) {
            flags |= isControlsShowing(holder) ? 4 : 8;
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                flags |= actionBar.isShowing() ? 1 : 2;
            }
            // Example: controls hidden, action bar showing and FLAG_FULLSCREEN set give 8 | 1 | 32
            // = 41.
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (attributes != null) {
                flags |= (attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 ? 32 : 16;
            }
        }
        return flags;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void applyFullScreenFlags(Context context, int flags) {
        FullScreenHolder holder = FullScreenHolder.from(context);
        if (holder != null) {
            // Within each pair, one bit takes precedence: 4 over 8, 2 over 1 and 16 over 32. A
            // pair with neither bit set leaves that element as it is, so flags of 0 change
            // nothing.
            if ((flags & 4) > 0) {
                setControlsVisible(holder, true);
            } else if ((flags & 8) > 0) {
                setControlsVisible(holder, false);
            }
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((flags & 2) > 0) {
                    actionBar.hide();
                } else if ((flags & 1) > 0) {
                    actionBar.show();
                }
            }
            // The window flag is handled even when the Activity has no action bar.
            if ((flags & 16) > 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((flags & 32) > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static void setControlsVisible(FullScreenHolder fullScreenHolder, boolean visible) {
        FullScreenController controller = fullScreenHolder.getController();
        if (controller != null) {
            // Animation is turned off before show or hide, and this method does not turn it back
            // on.
            controller.setAnimationEnabled(false);
            if (visible) {
                controller.show();
            } else {
                controller.hide();
            }
        }
    }

    public static boolean isIcsOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isControlsShowing(FullScreenHolder fullScreenHolder) {
        FullScreenController controller = fullScreenHolder.getController();
        // A holder without a controller counts as not showing, so getFullScreenFlags records bit 8
        // for it.
        if (controller == null) {
            return false;
        }
        return controller.isShowing();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void enterFullScreen(Context context) {
        FullScreenHolder holder = FullScreenHolder.from(context);
        if (holder != null) {
            setControlsVisible(holder, false);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            // The action bar is optional, but the fullscreen window flag is set whether or not one
            // exists.
            if (actionBar != null) {
                actionBar.hide();
            }
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean hasFullScreenSupport() {
        // Any ClassNotFoundException gives false. A class that loads still gives false below API
        // 14.
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 8);
        boolean supported = false;
        try {
            Class.forName(className);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                supported = true;
            }
            return supported;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static Activity getActivity(Context context) {
        if (context != null) {
            // Follows getBaseContext through nested wrappers until it reaches an Activity. A null
            // context, or a chain that ends in a plain Context, gives null.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    public static boolean hasActionBarSupport() {
        // Same check as hasFullScreenSupport, with a different class name.
        String className = HexDecryptUtils.decrypt(new byte[]{}, 107);
        boolean supported = false;
        try {
            Class.forName(className);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                supported = true;
            }
            return supported;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
