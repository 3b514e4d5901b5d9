/*
 * Locates the ZIP End of Central Directory record, detects a ZIP64 locator, and reads or writes
 * the central directory's offset and size fields.
 */
package com.xiaomi.gamecenter.channel.apkchannel.zip;

import com.xiaomi.gamecenter.channel.apkchannel.EocdRecord;
import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads and patches the ZIP End of Central Directory record. */
public final class ZipOffsetPatcher {
    /**
     * Length of the EOCD's fixed part, without its variable comment.
     */
    private static final int EOCD_SIZE = 22;

    private ZipOffsetPatcher() {
    }

    /** The EOCD record with its comment, and its offset in the file. */
    public static EocdRecord findEocdRecord(RandomAccessFile zip) throws IOException {
        // The value returned here is the comment's length, which places the EOCD that many bytes
        // plus 22 before the end of the file.
        long commentLength = ApkSigningBlock.findEocdOffset(zip.getChannel());
        // For a 1000-byte file with no comment the EOCD starts at 978.
        long offset = zip.length() - EOCD_SIZE - commentLength;
        ByteBuffer eocd = ByteBuffer.allocate((int) (EOCD_SIZE + commentLength)).order(ByteOrder.LITTLE_ENDIAN);
        zip.seek(offset);
        zip.readFully(eocd.array());
        return EocdRecord.of(eocd, offset);
    }

    public static boolean isZip64LocatorPresent(RandomAccessFile zip, long eocdOffset) throws IOException {
        // The ZIP64 locator is 20 bytes long and sits directly before the EOCD, so an EOCD closer
        // than that to the file start cannot have one.
        if (eocdOffset < 20) {
            return false;
        }
        zip.seek(eocdOffset - 20);
        // readInt reads big-endian, so the bytes are reversed before comparing with the
        // little-endian locator signature.
        return Integer.reverseBytes(zip.readInt()) == 0x07064b50;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        // Offsets are relative to the buffer's position; the 32-bit field is widened as unsigned.
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }

    public static void setCentralDirOffset(ByteBuffer eocd, long offset) {
        // Only the low 32 bits are written, in the buffer's own byte order.
        eocd.putInt(eocd.position() + 16, (int) offset);
    }
}
