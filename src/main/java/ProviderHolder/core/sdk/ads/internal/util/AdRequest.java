package ProviderHolder.core.sdk.ads.internal.util;

/**
 * Errors of the ad request queue.
 */
public class AdRequest {

    /** Why an ad request failed: code and message. */
    public static class AdError {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
