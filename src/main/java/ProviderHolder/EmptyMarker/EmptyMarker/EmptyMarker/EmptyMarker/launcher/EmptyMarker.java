/*
 * Contract for opening a deeplink or package, returning whether an activity started.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.launcher;

import android.content.Context;

public interface EmptyMarker {
    boolean launch(Context context, String deeplink, String packageName);
}
