/*
 * Holds a byte buffer together with the file offset where those bytes start. parseApk uses such
 * pairs to cut an APK into four contiguous sections: entries, APK Signing Block, central directory
 * and EOCD. The static helpers turn a signing block into a map of id-value pairs and back again.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.xiaomi.gamecenter.channel.apkchannel.zip.ApkSignatureException;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipOffsetPatcher;
import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.frs.SigningBlockEntry;
import com.xiaomi.gamecenter.channel.frs.SigningBlockFormatException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * A section of an APK (its bytes and its offset in the file), and the helpers that split an APK
 * into its sections and read or rebuild the APK Signing Block.
 */
public class EocdRecord {
    /**
     * The section's bytes.
     */
    private final ByteBuffer first;
    /**
     * The offset in the file where the section's bytes start.
     */
    private final Long second;

    private EocdRecord(ByteBuffer first, Long second) {
        this.first = first;
        this.second = second;
    }

    public static EocdRecord of(ByteBuffer buffer, long offset) {
        return new EocdRecord(buffer, offset);
    }

    public ByteBuffer getFirst() {
        return first;
    }

    public Long getSecond() {
        return second;
    }

    /** Splits an APK into the entries before the signing block, the block, the central directory and the EOCD. */
    public static ApkChannelComment parseApk(File apkFile) throws IOException, ApkSignatureException {
        try (RandomAccessFile in = new RandomAccessFile(apkFile, "r")) {
            EocdRecord eocd = ZipOffsetPatcher.findEocdRecord(in);
            long eocdOffset = eocd.getSecond();
            // An APK with a ZIP64 locator is rejected before any offset is read from the EOCD.
            if (ZipOffsetPatcher.isZip64LocatorPresent(in, eocdOffset)) {
                throw new ApkSignatureException("ZIP64 APK not supported");
            }
            // The offset comes from the EOCD's central-directory field, read as unsigned.
            long centralDirOffset = ZipOffsetPatcher.getCentralDirOffset(eocd.getFirst());
            EocdRecord block;
            try {
                block = ApkSigningBlock.readSigningBlock(in.getChannel(), centralDirOffset);
            } catch (SigningBlockFormatException e) {
                // The block's format error is rethrown as this package's exception, keeping only
                // its message.
                throw new ApkSignatureException(e.getMessage());
            }
            ApkChannelComment apk = new ApkChannelComment();
            // The header is everything from byte 0 up to the start offset of the signing block.
            apk.header = of(ApkDigester.readBuffer(in, 0, (int) (long) block.getSecond()), 0L);
            apk.body = block;
            // The footer runs from the central directory to the EOCD, so its length is eocdOffset
            // minus centralDirOffset.
            apk.footer = of(ApkDigester.readBuffer(in, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
            // The trailer is the EOCD record with its comment, taken as findEocdRecord read it.
            apk.trailer = eocd;
            return apk;
        }
    }

    public static Map<Integer, ByteBuffer> parseIdValues(ByteBuffer apkSigningBlock) throws ApkSignatureException {
        try {
            // Like parseApk, this rethrows a format error under ApkSignatureException, keeping the
            // message and dropping the cause.
            return ApkSigningBlock.parseIdValuePairs(apkSigningBlock);
        } catch (SigningBlockFormatException e) {
            throw new ApkSignatureException(e.getMessage());
        }
    }

    public static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> pairs) throws IOException {
        ApkSigningBlock block = new ApkSigningBlock();
        // Entries are added in the map's iteration order, which sets their order in the new block.
        for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
            block.addEntry(new SigningBlockEntry(pair.getKey(), pair.getValue()));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        block.write(new DataOutputStream(out));
        // The result starts at position 0 and reads little-endian, the byte order of ZIP and APK
        // fields.
        return ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }
}
