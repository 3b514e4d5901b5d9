package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.network.ads;

import java.io.InputStream;

import com.xiaomi.onetrack.util.IOUtils;

/**
 * HTTP response: status code and message, content length and body stream.
 */
public class CDKeyDialog {
    public final int code;
    public final String message;
    public final long length;
    public final InputStream stream;
    public byte[] body;

    public CDKeyDialog(int code, String message, long length, InputStream stream) {
        this.code = code;
        this.message = message;
        this.length = length;
        this.stream = stream;
    }

    public boolean isSuccessful() {
        return code == 200 && stream != null;
    }

    public InputStream getStream() {
        return stream;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    /** The whole body, read once; null when there is none or it cannot be read. */
    public synchronized byte[] getBody() {
        if (body != null || stream == null) {
            return body;
        }
        try {
            body = IOUtils.readFully(stream);
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return body;
    }
}
