/*
 * Finds the signing block through the EOCD and the central directory offset, then drops one id
 * from the block's pairs. It rebuilds the block from the remaining pairs and writes it where the
 * old block started. The saved central directory and EOCD follow it, the file is cut to the new
 * end, and the EOCD is patched with the new central directory offset.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.apkchannel.EocdRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Map;

/** Rewrites an APK in place without one ID-value pair of its APK Signing Block. */
public final class ApkFileRewriter {
    private ApkFileRewriter() {
    }

    /** Removes the pair with the given id; an APK without it stays as it is. The flag is not used. */
    public static void process(File apkFile, int id, boolean flag) throws SigningBlockFormatException, IOException {
        try (RandomAccessFile apk = new RandomAccessFile(apkFile, "rw")) {
            FileChannel channel = apk.getChannel();
            long commentLength = ApkSigningBlock.findEocdOffset(channel);
            long centralDirOffset = ApkSigningBlock.readCentralDirOffset(channel, commentLength);
            EocdRecord block = ApkSigningBlock.readSigningBlock(channel, centralDirOffset);
            Map<Integer, ByteBuffer> pairs = ApkSigningBlock.parseIdValuePairs(block.getFirst());
            // When the id is absent the method returns before any byte is written.
            if (pairs.remove(id) == null) {
                return;
            }
            // The central directory and EOCD are copied to memory first, because the rewritten
            // block can be shorter and would write over them.
            byte[] centralDirAndEocd = new byte[(int) (apk.length() - centralDirOffset)];
            apk.seek(centralDirOffset);
            apk.readFully(centralDirAndEocd);

            ApkSigningBlock newBlock = new ApkSigningBlock();
            for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
                newBlock.addEntry(new SigningBlockEntry(pair.getKey(), pair.getValue()));
            }
            apk.seek(block.getSecond());
            newBlock.write(apk);
            // The central directory now starts right where the new block ends.
            long newCentralDirOffset = apk.getFilePointer();
            apk.write(centralDirAndEocd);
            // Truncating drops stale bytes left at the end when the file got shorter.
            apk.setLength(apk.getFilePointer());
            // The offset field lies 16 bytes into the 22-byte EOCD, that is 6 bytes before the
            // comment; for a 5000-byte file with no comment that is byte 4994.
            apk.seek(apk.length() - commentLength - 6);
            // The new offset is written as four little-endian bytes, matching the EOCD field.
            apk.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) newCentralDirOffset).array());
        }
    }
}
