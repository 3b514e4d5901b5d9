/*
 * Relays keyboard show and hide events, received through the AndroidBug54971Workaround keyboard
 * listener interface, to the float view's keyboard callback. Each event is logged with its visible
 * height and passed on unchanged. When the view has no keyboard callback, the event is only
 * logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class MiFloatKeyboardListener implements AndroidBug54971Workaround.KeyboardListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public MiFloatKeyboardListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onKeyboardShow(int visibleHeight) {
        // The int is boxed to fit the patch proxy's Object argument array, and Integer.TYPE
        // describes the primitive parameter type.
        if (PatchProxy.a(new Object[]{new Integer(visibleHeight)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 129) + visibleHeight);
        // The callback getter is called twice, once for the null check and once for the call, and
        // each call reads the view's current callback.
        if (MiFloatView.getKeyboardCallback(floatView) != null) {
            MiFloatView.getKeyboardCallback(floatView).onKeyboardShow(visibleHeight);
        }
    }

    @Override
    public void onKeyboardHide(int visibleHeight) {
        if (PatchProxy.a(new Object[]{new Integer(visibleHeight)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 49) + visibleHeight);
        if (MiFloatView.getKeyboardCallback(floatView) != null) {
            MiFloatView.getKeyboardCallback(floatView).onKeyboardHide(visibleHeight);
        }
    }
}
