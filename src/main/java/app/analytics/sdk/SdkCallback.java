package app.analytics.sdk;

import sdk.core.api.CDKeyDialog;

/**
 * A social agent's callback with its answer.
 */
public interface SdkCallback {

    void onResult(CDKeyDialog result);
}
