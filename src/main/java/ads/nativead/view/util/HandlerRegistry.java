package ads.nativead.view.util;

import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Host view groups of the game screen that native ad views resize, by name.
 */
public class HandlerRegistry {

    private static final HandlerRegistry INSTANCE = new HandlerRegistry();

    private final HashMap<String, ViewGroup> groups = new HashMap<>();

    public static HandlerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, ViewGroup group) {
        groups.put(name, group);
    }

    public ViewGroup findGroup(String name) {
        return groups.get(name);
    }
}
