// Stand-in for the video component's cache request (outside code, Pangle video SDK): the dir and
// file name that a video is cached under.
package com.bykv.vk.openvk.component.video.api.model;

public class VideoCacheRequest {
    private final String cacheDir;
    private final String fileName;

    public VideoCacheRequest(String cacheDir, String fileName) {
        this.cacheDir = cacheDir;
        this.fileName = fileName;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getFileName() {
        return fileName;
    }
}
