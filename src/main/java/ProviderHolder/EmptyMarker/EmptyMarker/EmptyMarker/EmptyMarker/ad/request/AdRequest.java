package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.request;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad.AdLoadCallback;

/**
 * An ad load: placement id, ad count and type, and who hears the result.
 */
public class AdRequest {
    public int adCount;
    public String upId;
    public String adType;
    public AdLoadCallback callback;
}
