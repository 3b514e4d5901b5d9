/*
 * Receives an enqueued call's outcome: onFailure with an IOException, or onResponse with the
 * response.
 */
package http;

import java.io.IOException;

public interface HttpCallback {

    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response);
}
