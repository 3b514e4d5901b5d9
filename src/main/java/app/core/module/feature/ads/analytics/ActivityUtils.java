package app.core.module.feature.ads.analytics;

/**
 * The ad's own parameters that an ad action carries (set by the ad part that tracks it).
 */
public class ActivityUtils {
    public String adView;
    public String activity;
    public String bindView;
    public String adInfo2;
    public String adParam;
    public String extraParam;
}
