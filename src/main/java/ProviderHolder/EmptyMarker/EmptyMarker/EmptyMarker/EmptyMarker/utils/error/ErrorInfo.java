/*
 * Mutable holder for an error code and a message. It is filled either from a MimoAdError or
 * through the setters. Until one of these sets them, the code stays -1 and the message stays an
 * empty string.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class ErrorInfo {
    public int errorCode = -1;
    public String errorMessage = "";

    public ErrorInfo() {
    }

    /**
     * Reads the public fields directly, so a null argument throws NullPointerException. The
     * message becomes null if the source's message is null.
     */
    public ErrorInfo(MimoAdError mimoAdError) {
        this.errorCode = mimoAdError.ERROR_CODE;
        this.errorMessage = mimoAdError.ERROR_MSG;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 返回错误消息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 返回错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
