/*
 * Callback interface through which an ad container is told its ad closed.
 */
package ads.nativead.view.container.base;

public interface ActivityUtils {
    void onClose();
}
