package sdk.core.impl.impl.api;

import app.common.util.helper.base.BaseAdRequest;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * The application's settings, read from its meta-data in the manifest.
 */
public class EmptyMarker {

    private static final EmptyMarker INSTANCE = new EmptyMarker();

    public static EmptyMarker instance() {
        return INSTANCE;
    }

    /** The setting's text; empty when the application does not give it. */
    public String getValue(String key) {
        return BaseAdRequest.getMetaData(AppContext.getContext(), key);
    }
}
