/*
 * Token bucket that allows maxCount acquisitions per minute and refills continuously from elapsed
 * real time, starting full.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class RateLimiter {
    public final int maxCount;
    /**
     * -1 marks that tryAcquire has not run yet.
     */
    public long lastTimestamp = -1;
    public double tokens;

    public RateLimiter(int maxCount) {
        this.maxCount = maxCount;
        this.tokens = maxCount;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    /**
     * Returns false when a token is taken and true when none is available; the first call only
     * records the time. With maxCount 60, the rate is 0.001 tokens per ms, so 500 ms adds 0.5.
     */
    public boolean tryAcquire() {
        long previous = this.lastTimestamp;
        long now = SystemClock.elapsedRealtime();
        if (previous != -1) {
            this.lastTimestamp = now;
            double perMillis = ((double) this.maxCount) / 60000.0d;
            long elapsed = now - previous;
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 12) + this.tokens + HexDecryptUtils.decrypt(new byte[]{}, 135) + (elapsed * perMillis), new Object[0]);
            // Refills tokens in proportion to the time elapsed since the last call.
            this.tokens = (perMillis * elapsed) + this.tokens;
            int max = this.maxCount;
            if (this.tokens > max) {
                // Caps the bucket so that idle time cannot bank more than maxCount tokens.
                this.tokens = max;
            }
            double current = this.tokens;
            if (current >= 1) {
                this.tokens = current - 1;
                return false;
            }
            return true;
        }
        this.lastTimestamp = now;
        return false;
    }
}
