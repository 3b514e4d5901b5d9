package sdk.core.api;

/**
 * Waits for the WeChat app id.
 */
public interface ActivityUtils {

    void onWxAppid(String appid);
}
