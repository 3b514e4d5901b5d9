/*
 * Extracts a URL's host and tests it against three suffixes. extractHost logs the host and returns
 * an empty string when java.net.URL rejects the input, so hasMatchingHost returns false for
 * malformed or null URLs instead of throwing.
 */
package app.ads.sdk.core.common.util;

import sdk.lib.core.common.base.utils.Logger5;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.URL;

public class HostMatcher {

    public static boolean hasMatchingHost(String urlStr) {
        String host = extractHost(urlStr);

        // endsWith is a plain character suffix test, so longer hosts ending in the same characters
        // match too.
        return !TextUtils.isEmpty(host)
                && (host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 189))
                || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 88))
                || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 121)));
    }

    public static String extractHost(String urlStr) {
        String host;
        try {
            host = new URL(urlStr).getHost();
        } catch (Exception e) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 233),
                    Base64DecryptUtils.decrypt(new byte[]{}, 223), e);
            host = "";
        }
        String message = HexDecryptUtils.decrypt(new byte[]{}, 197) + host;
        Logger5.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 200), message);
        return host;
    }
}
