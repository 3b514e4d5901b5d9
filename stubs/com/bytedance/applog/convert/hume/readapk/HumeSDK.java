// Stand-in for a channel SDK (com.bytedance ... HumeSDK): not present, so it reports no channel.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
