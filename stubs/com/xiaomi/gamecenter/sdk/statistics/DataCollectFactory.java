// Stand-in for the game platform SDK's statistics: the platform's data collection is not rebuilt, so
// each event is written to the log.
package com.xiaomi.gamecenter.sdk.statistics;

import android.util.Log;

public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        Log.i("DataCollect", "num " + bean.num + " " + bean.eventType);
    }
}
