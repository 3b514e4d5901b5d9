// Stand-in for the mediation ad SDK's ad image (com.xiaomi.ad.mediation): its address.
package com.xiaomi.ad.mediation;

public class MMAdImage {

    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
