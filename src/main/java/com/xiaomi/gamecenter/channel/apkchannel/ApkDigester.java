/*
 * Computes a hex digest of an APK as if one ID-value pair were absent from its APK Signing Block.
 * computeDigest locates the EOCD record, checks that the central directory and signing block sit
 * where their size fields say, and splits the file into the bytes before the block, the block
 * itself, the central directory and the EOCD. parseIdValuePairs splits the block into its pairs,
 * and buildSigningBlock rebuilds a block from what remains. The file is then streamed into a
 * MessageDigest with the rebuilt block in place of the original one, and with the EOCD's
 * central-directory offset shifted by the change in block size.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apkchannel.util.HexUtils;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ApkVerifyException;
import com.xiaomi.gamecenter.channel.apkchannel.zip.BufferUtils;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipOffsetPatcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApkDigester {

    private final ByteBuffer buffer;
    private final long dataOffset;
    private final long dataSize;
    private final long endOffset;
    private final ByteBuffer centralDirectory;

    public ApkDigester(ByteBuffer buffer, long dataOffset, long dataSize,
                       long endOffset, ByteBuffer centralDirectory) {
        this.buffer = buffer;
        this.dataOffset = dataOffset;
        this.dataSize = dataSize;
        this.endOffset = endOffset;
        this.centralDirectory = centralDirectory;
    }

    /**
     * Returns null if the file does not exist or the block has no 0x4d484859 pair. Layout or size
     * faults raise ApkVerifyException. The algorithm name goes straight to
     * MessageDigest.getInstance.
     */
    public static String computeDigest(String channelApkFilePath, String algorithm) throws ApkVerifyException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(channelApkFilePath);
        if (!apkFile.exists()) return null;
        try (RandomAccessFile in = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 90))) {

            EocdRecord eocdRecoed = ZipOffsetPatcher.findEocdRecord(in);
            ByteBuffer eocd = eocdRecoed.getFirst();
            long eocdOffset = eocdRecoed.getSecond();

            // ZIP64 archives are rejected because only the 32-bit EOCD offset fields are read.
            if (ZipOffsetPatcher.isZip64LocatorPresent(in, eocdOffset)) {
                throw new ApkVerifyException(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            }

            long centralDirOffset = ZipOffsetPatcher.getCentralDirOffset(eocd);
            if (centralDirOffset > eocdOffset) {
                throw new ApkVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 47)).append(centralDirOffset)
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 46)).append(eocdOffset).toString());
            }
            // The central directory must end exactly where the EOCD begins, so there can be no gap
            // between them.
            if (centralDirOffset + ZipOffsetPatcher.getCentralDirSize(eocd) != eocdOffset) {
                throw new ApkVerifyException(HexDecryptUtils.decrypt(new byte[]{}, 27));
            }
            // 32 is the smallest possible block: the 8-byte leading size plus the 24-byte footer
            // read below.
            if (centralDirOffset < 32) {
                throw new ApkVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 119)).append(centralDirOffset).toString());
            }
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            in.seek(centralDirOffset - footer.capacity());
            in.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // APK Signing Block magic
            if (footer.getLong(8) != 0x20676953204b5341L ||
                    footer.getLong(16) != 0x3234206b636f6c42L) {
                throw new ApkVerifyException(HexDecryptUtils.decrypt(new byte[]{}, 176));
            }
            long apkSigBlockSizeInFooter = footer.getLong(0);
            // The size must cover at least the footer, and adding the 8-byte leading field must
            // still fit in an int for the cast below.
            if ((apkSigBlockSizeInFooter < footer.capacity()) || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
                throw new ApkVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 177)).append(apkSigBlockSizeInFooter).toString());
            }
            // The stored size excludes its own leading 8-byte field. For example, a size of 4096
            // gives totalSize 4104, starting at centralDirOffset - 4104.
            int totalSize = (int) (8 + apkSigBlockSizeInFooter);
            long apkSigBlockOffset = centralDirOffset - totalSize;
            if (apkSigBlockOffset < 0) {
                throw new ApkVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 112)).append(apkSigBlockOffset).toString());
            }
            ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
            apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
            in.seek(apkSigBlockOffset);
            in.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
            long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
            // The copy of the size at the start of the block must match the copy in the footer.
            if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                throw new ApkVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 27)).append(apkSigBlockSizeInHeader)
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 40)).append(apkSigBlockSizeInFooter).toString());
            }

            EocdRecord apkSigningBlockRecord = EocdRecord.of(apkSigBlock, apkSigBlockOffset);

            EocdRecord centralSignRecord = EocdRecord.of(readBuffer(in, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
            // The header covers every byte from file start up to the signing block, so it must fit
            // in an int.
            EocdRecord otherZipRecord = EocdRecord.of(readBuffer(in, 0, (int) (long) apkSigningBlockRecord.getSecond()), 0L);

            ApkChannelComment entries = new ApkChannelComment();
            entries.header = otherZipRecord;
            entries.body = apkSigningBlockRecord;
            entries.footer = centralSignRecord;
            entries.trailer = eocdRecoed;

            Map<Integer, ByteBuffer> pairs = parseIdValuePairs(apkSigningBlockRecord.getFirst());
            if (!pairs.containsKey(0xf05368c0)) {
                throw new ApkVerifyException(HexDecryptUtils.decrypt(new byte[]{}, 55));
            }
            // The digest is only computed when this pair exists; it is then dropped so the rebuilt
            // block omits it.
            if (!pairs.containsKey(0x4d484859)) {
                return null;
            }
            pairs.remove(0x4d484859);
            ByteBuffer signingBlock = buildSigningBlock(pairs);
            byte[] signingBlockArray = signingBlock.array();

            int part1Size = entries.header.getFirst().remaining();
            long part2Size = entries.body.getFirst().remaining();
            long part4Start = entries.footer.getSecond();
            // Offset 16 of the EOCD record holds the central directory's start offset, so
            // part5Start is where the adjusted value must be written.
            int part5Start = (int) (long) entries.trailer.getSecond() + 16;

            // Hash the file with the rebuilt signing block in place of the original
            // and the central directory offset in the EOCD adjusted accordingly
            final int BUFFER_SZ = 1024 * 8;
            RandomAccessFile source = new RandomAccessFile(channelApkFilePath, HexDecryptUtils.decrypt(new byte[]{}, 181));
            byte[] buffer = new byte[BUFFER_SZ];
            int bytesReadSinceFileStart = 0;
            long fileLen = source.length();
            int chunkSize;
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            boolean signBlockInserted = false;
            boolean eocdHandled = false;
            boolean centralDirLengthInserted = false;
            boolean centralDirHandled = false;

            // The counter tracks the position in the original file. It jumps past the original
            // block when the rebuilt one is hashed, so it keeps pace with the seek below.
            while (bytesReadSinceFileStart < fileLen) {
                // Runs on the pass after the header has been fully read. The rebuilt block is
                // hashed in place of the part2Size original bytes, and reading resumes at the
                // central directory.
                if (eocdHandled && !signBlockInserted) {
                    messageDigest.update(signingBlockArray);
                    signBlockInserted = true;
                    bytesReadSinceFileStart += part2Size;
                    source.seek(part4Start);
                }
                if (centralDirHandled && !centralDirLengthInserted) {
                    // New offset = old offset minus the shrink in block size. For example, an old
                    // offset of 50000, an old block of 4104 bytes and a new one of 4000 give
                    // 49896. The value is written little-endian like the EOCD field, and the 4
                    // original bytes are skipped.
                    int longLen = (int) (entries.footer.getSecond() - (part2Size - signingBlock.remaining()));
                    byte[] lengthBytes = new byte[]{
                            (byte) (longLen),
                            (byte) (longLen >> 8),
                            (byte) (longLen >> 16),
                            (byte) (longLen >>> 24)
                    };
                    messageDigest.update(lengthBytes);
                    centralDirLengthInserted = true;
                    source.skipBytes(4);
                    bytesReadSinceFileStart += 4;
                }

                // The chunk is trimmed so a read ends exactly at a boundary. With part1Size 20000,
                // reads are 8192, 8192, then 3616, which sets the flag.
                if (!eocdHandled && (bytesReadSinceFileStart + BUFFER_SZ) > part1Size) {
                    chunkSize = part1Size - bytesReadSinceFileStart;
                    eocdHandled = true;
                } else if (!centralDirHandled && (bytesReadSinceFileStart + BUFFER_SZ) > part5Start) {
                    chunkSize = part5Start - bytesReadSinceFileStart;
                    centralDirHandled = true;
                } else {
                    chunkSize = (fileLen - bytesReadSinceFileStart) > BUFFER_SZ ? BUFFER_SZ : (int) (fileLen
                            - bytesReadSinceFileStart);
                }

                // read may return fewer bytes than asked, so the counter advances by the count
                // actually read.
                chunkSize = source.read(buffer, 0, chunkSize);
                if (chunkSize == -1) {
                    break;
                }
                messageDigest.update(buffer, 0, chunkSize);
                bytesReadSinceFileStart += chunkSize;

            }
            source.close();
            return HexUtils.toHexString(messageDigest.digest());
        }
    }

    /**
     * Reads exactly size bytes at offset into a little-endian buffer. readFully throws if the file
     * ends first.
     */
    static ByteBuffer readBuffer(RandomAccessFile in, long offset, int size) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(size);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        in.seek(offset);
        in.readFully(bb.array(), bb.arrayOffset(), bb.capacity());
        return bb;
    }

    /**
     * Writes the pairs in map order, each as an 8-byte length (4 + value size), a 4-byte ID and
     * the value, framed by the size field and the magic. With one 100-byte value, resultSize is 24
     * + 112 = 136, and 144 bytes are allocated.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> pairs) {

        if (pairs == null || pairs.isEmpty()) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        }

        // trailing size field plus the 16-byte magic
        long resultSize = 8 + 16;
        Iterator entries = pairs.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            ByteBuffer v = (ByteBuffer) entry.getValue();
            int pairSize = 12 + v.remaining();
            resultSize += pairSize;
        }

        ByteBuffer result = ByteBuffer.allocate((int) (8 + resultSize));
        result.order(ByteOrder.LITTLE_ENDIAN);

        // The leading size excludes itself, matching the footer copy written after the pairs.
        result.putLong(resultSize);
        Iterator entriesC = pairs.entrySet().iterator();

        while (entriesC.hasNext()) {
            Map.Entry entry = (Map.Entry) entriesC.next();
            ByteBuffer v = (ByteBuffer) entry.getValue();
            result.putLong(4 + v.remaining());
            result.putInt((Integer) entry.getKey());
            result.put(v.array(), v.arrayOffset() + v.position(), v.remaining());
        }

        result.putLong(resultSize);
        result.putLong(0x20676953204b5341L);
        result.putLong(0x3234206b636f6c42L);

        // Leftover space would mean the size pass and the write pass disagree.
        if (result.remaining() > 0) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 185));
        }

        ((Buffer) result).flip();
        return result;
    }

    /**
     * Returns the pairs keyed by ID in file order, since the map is a LinkedHashMap. A repeated ID
     * keeps its first position but takes the later value. Truncated or empty input throws.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer apkSigningBlock) throws ApkVerifyException {
        if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        }

        // Drops the leading 8-byte size and the trailing size and 16-byte magic, leaving only the
        // pairs.
        ByteBuffer idValues = BufferUtils.sliceFromTo(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        Map<Integer, ByteBuffer> result = new LinkedHashMap();
        int idValuesOffset = 0;

        while (idValues.hasRemaining()) {
            // idValuesOffset counts entries from 1, and the error messages use it.
            idValuesOffset++;
            if (idValues.remaining() < 8) {
                throw new ApkVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 196)).append(idValuesOffset).toString());
            } else {
                long len = idValues.getLong();
                // The length must at least cover the 4-byte ID.
                if (len >= 4L && len <= 2147483647L) {
                    int nextEntryPos = idValues.position() + (int) len;
                    if ((int) len > idValues.remaining()) {
                        throw new ApkVerifyException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 220)).append(idValuesOffset)
                                .append(Base64DecryptUtils.decrypt(new byte[]{}, 149)).append((int) len).append(Base64DecryptUtils.decrypt(new byte[]{}, 10)).append(idValues.remaining()).toString());
                    } else {
                        Integer id = idValues.getInt();
                        ByteBuffer value = BufferUtils.getByteBuffer(idValues, (int) len - 4);
                        result.put(id, value);
                        ((Buffer) idValues).position(nextEntryPos);
                    }
                } else {
                    throw new ApkVerifyException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 188)).append(idValuesOffset).append(Base64DecryptUtils.decrypt(new byte[]{}, 180)).append(len).toString());
                }
            }
        }

        if (result.isEmpty()) {
            throw new ApkVerifyException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 234)).append(idValuesOffset).toString());
        } else {
            return result;
        }
    }
}
