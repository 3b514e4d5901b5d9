// Stand-in for the video component's cache limits (outside code, Pangle video SDK): how many files
// each of the four cache dirs may keep.
package com.bykv.vk.openvk.component.video.cache;

public class CacheType {
    public static int getPrimaryMaxCount() {
        return 20;
    }

    public static int getSecondaryMaxCount() {
        return 20;
    }

    public static int getTertiaryMaxCount() {
        return 10;
    }

    public static int getQuaternaryMaxCount() {
        return 10;
    }
}
