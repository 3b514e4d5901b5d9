// Stand-in for the video component's running video downloads (outside code, Pangle video SDK).
package com.bykv.vk.openvk.component.video.cache.loader.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskGroup {
    public static final Map<String, DownloadTaskItem> taskMap = new ConcurrentHashMap<>();
}
