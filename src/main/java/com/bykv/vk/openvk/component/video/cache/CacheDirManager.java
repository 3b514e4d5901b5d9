/*
 * Manages four cache subdirectories under one root path and trims old files from them when they
 * grow too many. Each directory path is built and created on disk the first time it is asked for,
 * then reused, so setRootPath must be called before any getter. trimCache lists all four
 * directories and pairs each with its count limit from CacheType. It then deletes the oldest files
 * over that limit. Files still used by requests in the DownloadTaskEnum and DownloadTaskGroup task
 * maps are left in place.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bykv.vk.openvk.component.video.api.cache.CacheDirProvider;
import com.bykv.vk.openvk.component.video.api.cache.CacheFileGroup;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.api.model.VideoCacheRequest;
import com.bykv.vk.openvk.component.video.cache.CacheType;
import com.bykv.vk.openvk.component.video.cache.loader.DownloadTaskEnum;
import com.bykv.vk.openvk.component.video.cache.loader.task.DownloadTaskGroup;
import com.bykv.vk.openvk.component.video.cache.loader.task.DownloadTaskItem;
import com.bykv.vk.openvk.component.video.cache.util.CacheFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description: 缓存的根目录管理
 */
public class CacheDirManager implements CacheDirProvider {

    /**
     * 缓存目录
     */
    public String primaryDirName = HexDecryptUtils.decrypt(new byte[]{}, 134);
    /**
     * Subdirectory names for the second to fourth priority levels, each joined onto rootPath by
     * its matching getter.
     */
    public String secondaryDirName = HexDecryptUtils.decrypt(new byte[]{}, 251);
    public String tertiaryDirName = HexDecryptUtils.decrypt(new byte[]{}, 68);
    public String quaternaryDirName = HexDecryptUtils.decrypt(new byte[]{}, 231);

    /**
     *  缓存根路径
     */
    public String rootPath = null;
    /**
     *  优先缓存路径
     */
    public String primaryDir = null;
    /**
     *  次优先级缓存路径
     */
    public String secondaryDir = null;
    /**
     *  第三优先级缓存路径
     */
    public String tertiaryDir = null;
    /**
     *  第四优先级缓存路径
     */
    public String quaternaryDir = null;

    /**
     * Only stores the root; a directory path already built by a getter is cached and keeps the old
     * root.
     */
    @Override
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * Builds rootPath/primaryDirName on the first call and creates the directories if absent,
     * ignoring whether mkdirs succeeds. Later calls return the cached string without touching the
     * file system.
     */
    @Override
    public String getPrimaryDir() {
        if(primaryDir == null) {
            primaryDir = rootPath + File.separator + primaryDirName;
            File parentFile = new File(primaryDir);
            if(!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        return primaryDir;
    }

    @Override
    public String getSecondaryDir() {
        if(secondaryDir == null) {
            secondaryDir = rootPath + File.separator + secondaryDirName;
            File parentFile = new File(secondaryDir);
            if(!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        return secondaryDir;
    }

    @Override
    public String getTertiaryDir() {
        if(tertiaryDir == null) {
            tertiaryDir = rootPath + File.separator + tertiaryDirName;
            File parentFile = new File(tertiaryDir);
            if(!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        return tertiaryDir;
    }

    @Override
    public String getQuaternaryDir() {
        if(quaternaryDir == null) {
            quaternaryDir = rootPath + File.separator + quaternaryDirName;
            File parentFile = new File(quaternaryDir);
            if(!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        return quaternaryDir;
    }

    /**
     * Returns 0 when the request has no cache directory or no file name; otherwise the size comes
     * from CacheFileUtils for that directory and name.
     */
    @Override
    public long getCachedSize(VideoCacheRequest cacheRequest) {
        if((!TextUtils.isEmpty(cacheRequest.getCacheDir())) && (!TextUtils.isEmpty(cacheRequest.getFileName()))) {
            return CacheFileUtils.getFileSize(cacheRequest.getCacheDir(), cacheRequest.getFileName());
        }
        return 0;
    }

    /**
     * Needs both directory and file name; if either is empty the file is reported missing.
     */
    @Override
    public boolean hasCacheFile(VideoCacheRequest cacheRequest) {
        // 该地址已经存在
        if ((!TextUtils.isEmpty(cacheRequest.getCacheDir())) && (!TextUtils.isEmpty(cacheRequest.getFileName()))) {
            File file = new File(cacheRequest.getCacheDir(), cacheRequest.getFileName());
            return file.exists();
        }
        return false;
    }

    /**
     * Synchronized so two trims never delete from the same directories at once; trimming runs only
     * on API level 23 (M) and above.
     */
    @Override
    public synchronized void trimCache() {
        VideoLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 36));
        VideoLogger.log(this.rootPath);

        List<CacheFileGroup> groups = buildCacheEntries();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> keptFilePaths = null;

            for (CacheFileGroup entry : groups) {
                File[] files = entry.getFiles();
                // listFiles gives null for a path that is not a readable directory, so that group
                // is skipped.
                if (files == null) {
                    continue;
                }

                final int actualCount = files.length; // 当前文件实际数量
                final int limitCount = entry.getMaxCount(); // 原有文件限制数量（进行适当精简)
                // A group is trimmed only once it reaches its limit; a count equal to the limit
                // still triggers trimming.
                if (actualCount < limitCount) { // 不超过限制值，不处理
                    continue;
                }

                // The kept-path set is built at most once per trim and only when some group needs
                // trimming.
                if (keptFilePaths == null)
                    keptFilePaths = collectKeptFilePaths();

                // 减少文件个数限制,留有一定的缓冲
                int keepFiles = limitCount - 2;
                // Keeps two fewer files than the limit. For example, limit 10 with 12 files keeps
                // the 8 newest and deletes up to 4 older ones; a limit of 1 would give -1 and is
                // clamped to 0.
                keepFiles = keepFiles < 0 ? 0 : keepFiles;

                trimOldFiles(entry.getFiles(), keepFiles, keptFilePaths);
            }
        }
    }

    /**
     * Calling the getters here also creates any missing directory. The list order is primary,
     * tertiary, secondary, quaternary, and each group's limit comes from the matching CacheType
     * getter.
     */
    private List<CacheFileGroup> buildCacheEntries() {
        List<CacheFileGroup> entries = new ArrayList<>();
        File[] apkDirs = new File(this.getPrimaryDir()).listFiles();
        File[] videoDirs = new File(this.getTertiaryDir()).listFiles();
        File[] mp4AndAVDirs = new File(this.getSecondaryDir()).listFiles();
        File[] m3u8DirFiles = new File(this.getQuaternaryDir()).listFiles();

        entries.add(new CacheFileGroup(apkDirs, CacheType.getPrimaryMaxCount()));
        entries.add(new CacheFileGroup(videoDirs,CacheType.getTertiaryMaxCount()));
        entries.add(new CacheFileGroup(mp4AndAVDirs,CacheType.getSecondaryMaxCount()));
        entries.add(new CacheFileGroup(m3u8DirFiles,CacheType.getQuaternaryMaxCount()));
        return entries;
    }

    // 正在下载任务使用的文件路径，清理时保留
    private Set<String> collectKeptFilePaths() {
        final Set<String> keptFilePaths = new HashSet<>();
        for (DownloadTaskEnum item : DownloadTaskEnum.taskMap.values()) {
            if (item == null) {
                continue;
            }
            VideoCacheRequest request = item.getRequest();
            if (request == null) {
                continue;
            }
            // Both the finished cache file and its temp file are kept, so an active download in
            // progress or just completed is never deleted.
            keptFilePaths.add(CacheFileUtils.getCacheFile(request.getCacheDir(), request.getFileName()).getAbsolutePath());
            keptFilePaths.add(CacheFileUtils.getTempFile(request.getCacheDir(), request.getFileName()).getAbsolutePath());
        }

        for (DownloadTaskItem item : DownloadTaskGroup.taskMap.values()) {
            if (item == null) {
                continue;
            }
            VideoCacheRequest request = item.getRequest();
            if (request == null) {
                continue;
            }
            keptFilePaths.add(CacheFileUtils.getCacheFile(request.getCacheDir(), request.getFileName()).getAbsolutePath());
            keptFilePaths.add(CacheFileUtils.getTempFile(request.getCacheDir(), request.getFileName()).getAbsolutePath());
        }

        return keptFilePaths;
    }

    /**
     * files is the group's own array; Arrays.asList wraps it, so sorting also reorders the
     * caller's array.
     */
    public static void trimOldFiles(File[] files, final int keepFiles, final Set<String> keptFilePaths) {
        // A negative count removes nothing.
        if (keepFiles < 0) {
            return;
        }
        try {
            // 文件不够个数，直接返回
            if (files == null || files.length <= keepFiles) {
                return;
            }

            // 文件按照最后一次修改时间排序
            List<File> arrayList = Arrays.asList(files);
            Collections.sort(arrayList, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Subtracting f1 from f2 sorts in descending order of modification time,
                    // newest first, so indexes from keepFiles onward hold the oldest files.
                    long diff = f2.lastModified() - f1.lastModified();
                    if (diff == 0)
                        return 0;
                    else if (diff < 0)
                        return -1;
                    else
                        return 1;
                }
            });

            for (int i = keepFiles; i < arrayList.size(); i++) {
                File file = arrayList.get(i);
                // With no kept-path set the loop stops at once and nothing is deleted.
                if (keptFilePaths == null) {
                    break;
                }
                if (!keptFilePaths.contains(file.getAbsolutePath())) {
                    // The delete result is ignored, so a file that cannot be removed stays without
                    // notice.
                    arrayList.get(i).delete();
                }
            }
        } catch (Throwable tr) {
            // Any failure while sorting or deleting is printed and swallowed, so trimCache goes on
            // with the remaining groups.
            tr.printStackTrace();
        }
    }
}
