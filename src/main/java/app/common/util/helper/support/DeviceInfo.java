/*
 * Pairs two ints; the fields store the constructor arguments crosswise, yet adView() and
 * activity() return the argument of the same name.
 */
package app.common.util.helper.support;

public class DeviceInfo {

    public int adView;

    public int activity;

    public DeviceInfo(int activity, int adView) {
        this.adView = activity;
        this.activity = adView;
    }

    public int adView() {
        return activity;
    }

    public int activity() {
        return adView;
    }

}
