/*
 * Holds values fixed once by the constructor and exposes them through accessors whose names often
 * differ from the fields they return. The only mutable field is a File, which starts null, is set
 * with activity(File) and is read back with dispatchShowReport().
 */
package Singleton.sdk.common.sdk.http;

import java.io.File;
import java.util.Map;

public class ActivityUtils{
    public final boolean dispatchShowReport;
    public final int adView;
    public final String activity;
    public final Map<String, String> bindView;
    public final String adInfo2;
    public final long container;
    public final long adInfo;
    /**
     * Stays null until activity(File) is called, so dispatchShowReport() returns null before then.
     */
    public File bannerView = null;

    public ActivityUtils(boolean dispatchShowReport, int adView, String activity, Map<String, String> bindView, String adInfo2, long container, long adInfo) {
        this.dispatchShowReport = dispatchShowReport;
        this.adView = adView;
        this.activity = activity;
        this.bindView = bindView;
        this.adInfo2 = adInfo2;
        this.container = container;
        this.adInfo = adInfo;
    }


    public File dispatchShowReport() {
        return bannerView;
    }


    public long bannerView() {
        return adInfo;
    }

    public long container() {
        return container;
    }

    public String adInfo() {
        return adInfo2;
    }

    /**
     * Returns the activity field, the third constructor argument.
     */
    public String bindView() {
        return activity;
    }

    // Span between the two timestamps passed to the constructor.
    public long difference() {
        // For example, container 5000 and adInfo 2000 give 3000; the result is negative when
        // adInfo is larger.
        return container - adInfo;
    }
    public boolean isDispatchShowReport() {
        return dispatchShowReport;
    }

    public Map<String, String> adInfo2() {
        return bindView;
    }

    public int adView() {
        return adView;
    }

    public void activity(File bannerView) {
        this.bannerView = bannerView;
    }


}
