// Stand-in for a splash ad SDK's ad base (com.ads.splash): not available; its type and style.
package com.ads.splash;

public abstract class AbstractSplashAd {

    protected int adType;
    protected int adStyle;

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }
}
