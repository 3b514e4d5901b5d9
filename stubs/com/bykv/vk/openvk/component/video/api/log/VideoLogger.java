// Stand-in for the video component's logger (outside code, Pangle video SDK): prints the line.
package com.bykv.vk.openvk.component.video.api.log;

public class VideoLogger {
    public static void log(String msg) {
        System.out.println("VideoLogger " + msg);
    }
}
