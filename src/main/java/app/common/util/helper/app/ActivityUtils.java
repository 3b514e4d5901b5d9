/*
 * Holds one request result as mutable public fields with accessors; EmptyMarker returns a fresh
 * instance, left at these defaults, when a plain request throws.
 */
package app.common.util.helper.app;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ActivityUtils {
    /**
     * Starts at 500, so a result that is never filled in reports that code.
     */
    public int code = 500;
    public String content = "";
    /**
     * Stays null until setData is called, because no default array is created.
     */
    public byte[] data;
    public String name = "";
    public long time =  0;

    @Override
    public String toString() {
        // Joins decoded text fragments with name, code, time and content in that order; a quote
        // follows name, and a quote and closing brace follow content.
        return HexDecryptUtils.decrypt(new byte[]{}, 161) + name + "'"
                + Base64DecryptUtils.decrypt(new byte[]{}, 101)
                + code + Base64DecryptUtils.decrypt(new byte[]{}, 215) + time
                + HexDecryptUtils.decrypt(new byte[]{}, 9)
                + content + "'}";
    }

    public String getContent() {
        return content;
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
