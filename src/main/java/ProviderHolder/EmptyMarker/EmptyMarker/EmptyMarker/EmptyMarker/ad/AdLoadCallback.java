package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.ad;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.error.ErrorInfo;

/**
 * Result of an ad load: the ads of the reply, or the error.
 */
public interface AdLoadCallback {
    void onLoaded(List<BaseAdInfo> list);

    void onFailed(ErrorInfo error);
}
