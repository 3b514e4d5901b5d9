/*
 * Mutable holder for a window's width and height plus offsetX and offsetY. The runnables that size
 * and place the float view and menu read it through the manager's bounds field. toString joins all
 * four values into one line unless the patch proxy supplies the string.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class WindowBounds {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;

    @Override
    public String toString() {
        // When a is true, the proxy result's b field carries the string to return in place of the
        // one built below.
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        if (proxy.a) {
            return (String) proxy.b;
        } else {
            return HexDecryptUtils.decrypt(new byte[]{}, 89) + width + HexDecryptUtils.decrypt(new byte[]{}, 232) + height
                    + HexDecryptUtils.decrypt(new byte[]{}, 100) + offsetX + Base64DecryptUtils.decrypt(new byte[]{}, 91) + offsetY + "}";
        }
    }
}
