package app.ads.core.common.base.util.sign;

import java.util.ArrayList;
import java.util.List;

import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.common.utils.CDKeyDialog;
import ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads.KeyValuePair;

/**
 * Signature header of an ad-server request: method, path, sorted parameters and the secret, hashed.
 */
public class HeaderBuilder {

    public static String buildHeader(String method, String path, List<KeyValuePair> params, String secret) {
        return CDKeyDialog.adView(method, path, new ArrayList<>(params), secret);
    }
}
