// Stand-in for the video component's cache-dir interface (outside code, Pangle video SDK); the
// members that CacheDirManager implements.
package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.model.VideoCacheRequest;

public interface CacheDirProvider {
    void setRootPath(String rootPath);

    String getPrimaryDir();

    String getSecondaryDir();

    String getTertiaryDir();

    String getQuaternaryDir();

    long getCachedSize(VideoCacheRequest cacheRequest);

    boolean hasCacheFile(VideoCacheRequest cacheRequest);

    void trimCache();
}
