// Stand-in for the game platform SDK's reporter: the platform's report server is not rebuilt, so each
// report is written to the log and kept in REPORTED.
package com.xiaomi.gamecenter.sdk.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ReporterUtils {
    public static final List<Integer> REPORTED = new ArrayList<>();
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Log.i("Reporter", "report " + code);
        REPORTED.add(code);
    }
}
