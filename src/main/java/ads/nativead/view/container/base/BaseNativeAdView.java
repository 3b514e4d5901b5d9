package ads.nativead.view.container.base;

import android.content.Context;

import ads.nativead.view.container.AdCallback;

/**
 * Base of the template native views (templates.*): updateLayout() lays them out, getLabel() names
 * them, onClose() closes them.
 */
public abstract class BaseNativeAdView extends BaseAdView {

    public BaseNativeAdView(Context context, AdCallback adCallback) {
        super(context, adCallback);
    }

    public abstract boolean updateLayout();

    public abstract String getLabel();

    @Override
    public boolean bindData() {
        return updateLayout();
    }

    @Override
    public String getViewType() {
        return getLabel();
    }

    @Override
    public void adView() {
        onClose();
    }

    public void onClose() {
        super.adView();
    }
}
