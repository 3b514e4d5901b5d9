package app.core.analytics.platform.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ResourceIds {

    /**
     * The string resources {@code <name>_0}, {@code <name>_1}, ... of the app, in order, up to the first missing one.
     */
    public static List<String> readAll(Context context, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; ; i++) {
            int id = context.getResources().getIdentifier(name + "_" + i, "string", context.getPackageName());
            if (id == 0) {
                return values;
            }
            values.add(context.getString(id));
        }
    }
}
