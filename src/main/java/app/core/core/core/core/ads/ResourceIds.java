package app.core.core.core.core.ads;

import android.content.Context;

import sdk.lib.core.common.base.utils.AppContext;

/**
 * The app's resource id for a name that carries its type ("type/name"); 0 when there is none.
 */
public class ResourceIds {

    public static int getIdentifier(String name) {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(name, null, context.getPackageName());
    }
}
