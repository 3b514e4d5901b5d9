/*
 * Checks that two decoded keys both give non-empty i.a values, and hands a(Context) off to d_2.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.i;

public class c_2 extends a_2 {

    public static boolean a() {
        // TextUtils.isEmpty treats null and "" alike, so if either lookup gives nothing, the
        // result is false.
        return !TextUtils.isEmpty(i.a(HexDecryptUtils.decrypt(new byte[]{}, 174)))
                && !TextUtils.isEmpty(i.a(HexDecryptUtils.decrypt(new byte[]{}, 15)));
    }

    @Override
    public String a(Context context) {
        return d_2.a(context);
    }
}
