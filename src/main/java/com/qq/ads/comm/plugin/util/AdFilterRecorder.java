package com.qq.ads.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.ad.ReportCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Keeps each package whose ad was filtered out, with the placement it was loaded for
public class AdFilterRecorder {
    public static final List<String> records = new CopyOnWriteArrayList<>();

    public static void record(Context context, String packageName, ReportCallback callback, String realPls) {
        records.add(packageName + "|" + (callback != null ? callback.getPosId() : null) + "|" + realPls);
    }
}
