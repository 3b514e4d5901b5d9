// Stand-in for the mediation ad SDK's error (com.xiaomi.ad.mediation): code and message.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public static final int LOAD_NO_AD = -300;

    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
