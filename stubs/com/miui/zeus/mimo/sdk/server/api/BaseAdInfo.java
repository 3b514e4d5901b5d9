// Stand-in for the MiMo ad SDK's ad model (com.miui.zeus.mimo.sdk), not served by any registry: the
// members that the project calls, as plain fields.
package com.miui.zeus.mimo.sdk.server.api;

import java.util.ArrayList;
import java.util.List;

public class BaseAdInfo {

    public long id;
    public List<String> assetUrls = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getFirstAssetUrl() {
        return assetUrls.isEmpty() ? null : assetUrls.get(0);
    }
}
