/*
 * Decides at random whether to sample, using a shared Random seeded from the clock and a rate out
 * of 10000 taken from config.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.config.AdRequestHelper;

import java.util.Random;

public class SamplingUtil {
    public static final Random random = new Random(System.currentTimeMillis());

    public static void init() {
    }

    public static boolean shouldSample(int rate, int total) {
        // A non-positive rate or total gives false, and rate >= total gives true. Otherwise rate
        // 10 of 10000 passes only when nextInt yields 0 to 9, which is 0.1%, the config default.
        return rate > 0 && total > 0 && (rate >= total || random.nextInt(total) < rate);
    }

    public static boolean shouldSampleByConfig() {
        AdRequestHelper config = SdkContext.getInstance().getConfig();
        return config != null && shouldSample(config.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 155), 10), 10000);
    }
}
