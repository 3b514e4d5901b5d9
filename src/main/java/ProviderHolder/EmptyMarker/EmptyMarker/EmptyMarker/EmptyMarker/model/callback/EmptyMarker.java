/*
 * Contract for accepting an ad callback and handling the request.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.model.callback;

public interface EmptyMarker {
    void adView(ProviderHolder.core.sdk.ads.internal.request.AdListener.AdCallback callback);
}
