package app.core.util.util.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the log lines that the native side hands to Java.
 */
public class ActivityUtils {

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    public final List<String> lines = new ArrayList<>();

    public static ActivityUtils accountInput() {
        return INSTANCE;
    }

    public synchronized void record(String line) {
        lines.add(line);
    }
}
