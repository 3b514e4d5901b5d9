package com.xiaomi.gamecenter.channel.apkchannel.zip;

import java.nio.ByteBuffer;

public final class BufferUtils {
    private BufferUtils() {
    }

    public static int getUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    /** The bytes from start to end of the buffer, in its byte order; the buffer is left as it was. */
    public static ByteBuffer sliceFromTo(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(source.order());
    }

    /** The next size bytes of the buffer, which moves past them. */
    public static ByteBuffer getByteBuffer(ByteBuffer source, int size) {
        int start = source.position();
        ByteBuffer result = sliceFromTo(source, start, start + size);
        source.position(start + size);
        return result;
    }
}
