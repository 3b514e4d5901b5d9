// Stand-in for a channel SDK (com.kwai ... TurboHelper): not present, so it reports no channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
