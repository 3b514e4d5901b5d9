// Stand-in for one running video download of the video component (outside code, Pangle video SDK).
package com.bykv.vk.openvk.component.video.cache.loader.task;

import com.bykv.vk.openvk.component.video.api.model.VideoCacheRequest;

public class DownloadTaskItem {
    private final VideoCacheRequest request;

    public DownloadTaskItem(VideoCacheRequest request) {
        this.request = request;
    }

    public VideoCacheRequest getRequest() {
        return request;
    }
}
