/*
 * Adds no members of its own to the empty AppContextHolder it extends.
 */
package app.common.util.helper.common.app;

import app.common.util.helper.common.types.AppContextHolder;

public interface AppContext extends AppContextHolder {

}
