package sdk.core.api;

import app.analytics.sdk.SdkCallback;

/**
 * Receives a social agent's answer.
 */
public interface ResultCallback extends SdkCallback {
}
