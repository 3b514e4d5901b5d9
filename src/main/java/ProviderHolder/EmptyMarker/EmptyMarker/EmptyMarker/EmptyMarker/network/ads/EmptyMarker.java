package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

/**
 * HTTP client: sends a request, returns its response (null when it could not be sent).
 */
public interface EmptyMarker {
    CDKeyDialog fetch(HttpRequest request);
}
