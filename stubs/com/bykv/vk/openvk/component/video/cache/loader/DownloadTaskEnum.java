// Stand-in for the video component's running preload tasks (outside code, Pangle video SDK): the
// tasks by key, each with the request it writes.
package com.bykv.vk.openvk.component.video.cache.loader;

import com.bykv.vk.openvk.component.video.api.model.VideoCacheRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskEnum {
    public static final Map<String, DownloadTaskEnum> taskMap = new ConcurrentHashMap<>();

    private final VideoCacheRequest request;

    public DownloadTaskEnum(VideoCacheRequest request) {
        this.request = request;
    }

    public VideoCacheRequest getRequest() {
        return request;
    }
}
