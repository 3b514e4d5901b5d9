package app.ads.core.common.base.server.request;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class AppContextHolder extends Pair<String, String> {
    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public AppContextHolder(String first, String second) {
        super(first, second);
        if (first == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 145));
        }
        if (second == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 209));
        }
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

}
