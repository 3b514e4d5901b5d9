// Stand-in for the ad SDK's network task priorities (outside code).
package com.qq.e.comm.plugin.net;

public class NetworkTask {
    public enum RequestPriority {
        High, Low
    }
}
