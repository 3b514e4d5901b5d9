/*
 * Contract for an ad view: click handling, a close listener, closing, and showing with resources.
 */
package ads.nativead.view.container.base;

import ads.nativead.view.model.AdResources;

public interface NativeAdView {
    void onClick();

    void setOnCloseListener(ActivityUtils activityUtils);

    void adView();

    void show(AdResources adCallback);
}
