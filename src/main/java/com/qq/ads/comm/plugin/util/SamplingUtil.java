package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.config.AdRequestHelper;

import java.util.Random;

public class SamplingUtil {
    public static final Random random = new Random(System.currentTimeMillis());

    public static void init() {
    }

    public static boolean shouldSample(int i, int i2) {
        return i > 0 && i2 > 0 && (i >= i2 || random.nextInt(i2) < i);
    }

    public static boolean shouldSampleByConfig() {
        AdRequestHelper f = SdkContext.getInstance().getConfig();
        return f != null && shouldSample(f.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 155), 10), 10000);
    }
}
