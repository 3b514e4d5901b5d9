/*
 * Wraps one id-value pair of a signing block, keeping the value as a little-endian buffer together
 * with its serialized size.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SigningBlockEntry {
    private final int id;
    private final int size;
    private final ByteBuffer value;

    public SigningBlockEntry(int id, ByteBuffer byteBuffer) {
        this.id = id;
        if (byteBuffer.order() == ByteOrder.LITTLE_ENDIAN) {
            this.value = byteBuffer;
            // The size adds 12 bytes for the 8-byte length and 4-byte id written before the value.
            this.size = byteBuffer.remaining() + 12;
            return;
        }
        throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 34));
    }

    /**
     * Passes the file to ApkFileRewriter.process with a fixed id and false.
     */
    public static void processFile(File file, boolean flag) throws SigningBlockFormatException, IOException {
        ApkFileRewriter.process(file, 1296648281, false);
    }

    public int getId() {
        return this.id;
    }

    /**
     * Copies the bytes between the buffer's position and limit out of its backing array, so the
     * buffer must be array-backed; the buffer itself is not moved.
     */
    public byte[] getValue() {
        byte[] array = this.value.array();
        int arrayOffset = this.value.arrayOffset();
        int position = this.value.position();
        return Arrays.copyOfRange(array, position + arrayOffset, arrayOffset + this.value.limit());
    }

    public int getSize() {
        return this.size;
    }
}
