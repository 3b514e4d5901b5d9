package ads.nativead.common.util.tracker;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The native ad views that are on screen: a view is registered when it shows and unregistered when
 * it closes.
 */
public final class ViewRegistry {

    private static final Set<View> VIEWS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void register(View view) {
        VIEWS.add(view);
    }

    public static void unregister(View view) {
        VIEWS.remove(view);
    }
}
