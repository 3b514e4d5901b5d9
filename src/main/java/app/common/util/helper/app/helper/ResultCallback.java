/*
 * Receives the result of a NetClient request, where a failure arrives as code 500.
 */
package app.common.util.helper.app.helper;

import app.common.util.helper.app.HttpResponse;

public interface ResultCallback {
    void onResult(HttpResponse httpResponse);
}
