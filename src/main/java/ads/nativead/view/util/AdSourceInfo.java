package ads.nativead.view.util;

/**
 * The channel ad SDK's own settings: its app id.
 */
public class AdSourceInfo {

    private final String appId;

    public AdSourceInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
