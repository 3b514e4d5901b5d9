/*
 * Keeps one file per key in a directory. Writes go through a Holder: its ".tmp" path is written,
 * then confirm renames it into place or cancel deletes it, so query does not see the file until
 * confirm. query touches each file's modified time, and dismiss trims by that time, oldest first.
 */
package ProviderHolder.sdk.core.internal.module.common.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件磁盘缓存: 每个key一个文件, 编辑时写临时文件, 提交后生效; 总大小超过上限时先删最久未用的文件
 */
public class CDKeyDialog {
    public File directory;
    public long maxSize;

    public static CDKeyDialog open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Throws when the directory neither exists nor can be created.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException(directory.getPath());
        }
        CDKeyDialog cache = new CDKeyDialog();
        cache.directory = directory;
        cache.maxSize = maxSize;
        return cache;
    }

    public Holder lookup(String key) {
        return new Holder(key);
    }

    public ProviderCursor query(String key) {
        File file = new File(directory, key);
        if (!file.isFile()) {
            return null;
        }
        // Marks the file as recently used, so dismiss removes it last.
        file.setLastModified(System.currentTimeMillis());
        return new ProviderCursor(file);
    }

    public synchronized void dismiss() {
        // ".tmp" files are edits in progress, so they are neither counted nor deleted.
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // Example: with a cap of 100 and files of 60 (oldest), 50 and 40, the total is 150.
        // Deleting the 60 leaves 90, so the loop stops.
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public class Holder {
        public final String key;

        public Holder(String key) {
            this.key = key;
        }

        public String getValue(int index) {
            return new File(directory, key + ".tmp").getPath();
        }

        public void confirm() throws IOException {
            File file = new File(directory, key);
            // renameTo returns false instead of throwing, so a failed rename is turned into an
            // IOException.
            if (!new File(getValue(0)).renameTo(file)) {
                throw new IOException(file.getPath());
            }
        }

        public void cancel() {
            new File(getValue(0)).delete();
        }
    }

    public static class ProviderCursor {
        public final File file;

        public ProviderCursor(File file) {
            this.file = file;
        }

        public String getString(int index) {
            return file.getPath();
        }

        public void close() {
        }
    }
}
