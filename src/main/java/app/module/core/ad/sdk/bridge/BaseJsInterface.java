package app.module.core.ad.sdk.bridge;

/**
 * Calls that an ad template page makes on the app through its JavaScript bridge.
 */
public abstract class BaseJsInterface {

    public abstract void clickAppPermission();

    public abstract void clickAppPrivacy();

    public abstract void onClick(String clickArea);

    public abstract void onClose();
}
