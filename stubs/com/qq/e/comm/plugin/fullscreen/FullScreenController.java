// Stand-in for the ad SDK's full-screen ad controls (outside code).
package com.qq.e.comm.plugin.fullscreen;

public interface FullScreenController {
    void setAnimationEnabled(boolean enabled);

    void show();

    void hide();

    boolean isShowing();
}
