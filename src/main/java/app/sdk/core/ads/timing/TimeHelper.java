package app.sdk.core.ads.timing;

/**
 * When the ad config was last updated (ms).
 */
public class TimeHelper {

    private static final TimeHelper INSTANCE = new TimeHelper();

    public long startTime;

    public static TimeHelper getInstance() {
        return INSTANCE;
    }
}
