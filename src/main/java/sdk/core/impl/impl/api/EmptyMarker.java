package sdk.core.impl.impl.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * The application's settings, read from its meta-data in the manifest.
 */
public class EmptyMarker {

    private static final EmptyMarker INSTANCE = new EmptyMarker();

    public static EmptyMarker instance() {
        return INSTANCE;
    }

    /** The setting's text; null when the application does not give it. */
    public String getValue(String key) {
        Context context = AppContext.getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
