/*
 * Static constants are filled once in the static initializer by running decode over byte arrays
 * with per-constant keys, and some results are built and then discarded. Each call gets its own
 * new array, so the order of the statements does not change any field.
 */
package app.common.util.helper.base;

public class RequestBody {

    public static final String container;
    public static final String bindView;
    public static final String bannerView;
    public static final String activity;
    public static final String adView;
    public static final String adInfo;


    public static final String adInfo2;

    static {
        adView = new String(decode(new byte[]{}, 0));
        activity = new String(decode(new byte[]{}, 38));
        bindView = new String(decode(new byte[]{}, 159));
        new String(decode(new byte[]{}, 132));
        Integer key = 112;
        adInfo2 = new String(decode(new byte[]{}, key));
        new String(decode(new byte[]{}, key));
        adInfo = new String(decode(new byte[]{}, 46));
        container = new String(decode(new byte[]{}, 143));
        bannerView = new String(decode(new byte[]{}, 84));
        new String(decode(new byte[]{}, 90));
    }

    // 原地解码：从末尾起每个字节与其前一字节异或，首字节与 key 异或
    public static byte[] decode(byte[] bytes, Integer key) {
        // The loop must run from the end so that each byte is combined with its predecessor's
        // still-encoded value. Only the low 8 bits of key are used, so keys 112 and 368 behave
        // alike.
        for (int i = bytes.length - 1; i > 0; i--) {
            bytes[i] ^= bytes[i - 1];
        }
        byte first = bytes[0];
        bytes[0] = (byte) (key.byteValue() ^ first);
        return bytes;
    }
}
