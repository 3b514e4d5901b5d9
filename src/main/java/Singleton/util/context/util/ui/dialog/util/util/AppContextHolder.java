package Singleton.util.context.util.ui.dialog.util.util;

/**
 * Context taken by ActivityUtils.attach
 */
public interface AppContextHolder {
}
