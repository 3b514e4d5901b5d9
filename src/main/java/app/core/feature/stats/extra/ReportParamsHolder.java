/*
 * Keeps one shared, mutable map of string report parameters that any holder of INSTANCE can change
 * or replace.
 */
package app.core.feature.stats.extra;

import java.util.HashMap;

/**
 * Extra parameters that the periodic report carries.
 */
public final class ReportParamsHolder {

    public static final ReportParamsHolder INSTANCE = new ReportParamsHolder();

    public HashMap<String, String> extraParams = new HashMap<>();

    public static ReportParamsHolder getInstance() {
        return INSTANCE;
    }
}
