// Stand-in for the ad SDK's full-screen ad holder (outside code): a context that holds a full-screen
// ad implements it; any other context has none.
package com.qq.e.comm.plugin.fullscreen;

import android.content.Context;

public interface FullScreenHolder {
    FullScreenController getController();

    static FullScreenHolder from(Context context) {
        return context instanceof FullScreenHolder ? (FullScreenHolder) context : null;
    }
}
