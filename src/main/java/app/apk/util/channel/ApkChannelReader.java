/*
 * Reads a channel label from an APK file, either from the zip archive's comment or from the text
 * of the META-INF/channel entry. Each method opens and closes its own ZipFile, so the two lookups
 * are independent and the caller picks their order.
 */
package app.apk.util.channel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the channel written into an APK: the zip comment, or else the channel entry under META-INF.
 */
public final class ApkChannelReader {

    public static final String CHANNEL_ENTRY = "META-INF/channel";

    public static String readChannel(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            // A missing or whitespace-only comment gives null, so the caller can go on to the
            // entry; otherwise the trimmed comment is returned.
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        }
    }

    public static String readFallbackChannel(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8").trim();
            }
        }
    }
}
