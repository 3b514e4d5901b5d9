/*
 * Callback contract passing an int level, user and token strings, and a keyed connection map.
 */
package app.events;

import java.util.HashMap;

public interface AppContextHolder {
    void onEvent(int level, String user, String token, HashMap<String, Object> connection);
}
