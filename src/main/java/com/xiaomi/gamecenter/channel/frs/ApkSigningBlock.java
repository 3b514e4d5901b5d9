/*
 * Reads, parses and writes the signing block that sits just before a ZIP central directory in an
 * APK. findEocdOffset and readCentralDirOffset locate the central directory, readSigningBlock
 * loads the block that ends there and checks its sizes and magic footer, and parseIdValuePairs
 * splits the block body into id-to-buffer entries. An instance works in the other direction: it
 * collects SigningBlockEntry objects through addEntry, and write serializes them in insertion
 * order into the same layout. That layout is a leading size, length-prefixed id-value pairs, the
 * size again, and two magic longs, with every integer little-endian.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apkchannel.EocdRecord;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApkSigningBlock {
    /**
     * Raw list of SigningBlockEntry objects in the order they will be written; getEntries exposes
     * it directly, so callers can change it.
     */
    private final List entries;

    // Scans backwards for the end of central directory record whose comment length
    // matches its distance from the end of the file and returns that comment length.
    public static long findEocdOffset(FileChannel fileChannel) throws IOException {
        long value = fileChannel.size();
        // 22 bytes is the size of an end of central directory record with an empty comment, so a
        // shorter file cannot hold one.
        if (value < 22) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        }
        long searchStart = value - 22;
        // A ZIP comment length is a 16-bit field, so the search never goes further back than 65535
        // bytes, nor past the start of the file.
        long maxCommentLength = Math.min(searchStart, 65535L);
        long offsetFromEnd = 0;
        int i = 0;
        while (true) {
            if (offsetFromEnd > maxCommentLength) {
                throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 255));
            }
            // Example: in a 1000-byte file with a 10-byte comment, the record starts at 1000 - 22
            // - 10 = 968 and is found when offsetFromEnd is 10.
            long recordOffset = searchStart - offsetFromEnd;
            ByteBuffer signatureBuffer = ByteBuffer.allocate(4);
            fileChannel.position(recordOffset);
            fileChannel.read(signatureBuffer);
            signatureBuffer.order(ByteOrder.LITTLE_ENDIAN);
            if (signatureBuffer.getInt(0) == 101010256) {
                ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                fileChannel.position(recordOffset + 20);
                fileChannel.read(commentLengthBuffer);
                commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                value = commentLengthBuffer.getShort(0);
                // i always equals offsetFromEnd, so a match means the comment fills exactly the
                // bytes after the record; a signature that appears inside a comment fails this
                // test and the scan goes on.
                if (value == i) {
                    break;
                }
            }
            i++;
            offsetFromEnd++;
        }
        // The returned value is the comment length, which readCentralDirOffset takes as its second
        // argument.
        return value;
    }

    public static long readCentralDirOffset(FileChannel fileChannel, long commentLength) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The central directory offset sits 16 bytes into the record, and the record ends the
        // comment length before the end of the file, so the field is at size - comment - 22 + 16.
        // For a 1000-byte file with a 10-byte comment that is byte 984.
        fileChannel.position((fileChannel.size() - commentLength) - 6);
        fileChannel.read(buffer);
        return buffer.getInt(0);
    }

    /**
     * Returns a view of the next size bytes and advances the source position past them; the source
     * limit is restored in finally even if slice fails.
     */
    private static ByteBuffer sliceBuffer(ByteBuffer byteBuffer, int size) {
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 42)).append(size).toString());
        }
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        int newLimit = size + position;
        // newLimit < position catches int overflow when size is very large.
        if (newLimit < position || newLimit > limit) {
            throw new BufferUnderflowException();
        }
        byteBuffer.limit(newLimit);
        try {
            ByteBuffer slice = byteBuffer.slice();
            slice.order(byteBuffer.order());
            byteBuffer.position(newLimit);
            return slice;
        } finally {
            byteBuffer.limit(limit);
        }
    }

    /**
     * Returns a view of the bytes from 8 up to end, keeping the byte order, then restores the
     * caller's position and limit on both success and failure.
     */
    private static ByteBuffer sliceBlock(ByteBuffer byteBuffer, int offset, int end) {
        if (end < 8) {
            throw new IllegalArgumentException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 194)).append(end).append(Base64DecryptUtils.decrypt(new byte[]{}, 154)).toString());
        }
        int capacity = byteBuffer.capacity();
        if (end > byteBuffer.capacity()) {
            throw new IllegalArgumentException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 101)).append(end).append(HexDecryptUtils.decrypt(new byte[]{}, 219)).append(capacity).toString());
        }
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        try {
            byteBuffer.position(0);
            byteBuffer.limit(end);
            byteBuffer.position(8);
            ByteBuffer slice = byteBuffer.slice();
            slice.order(byteBuffer.order());
            byteBuffer.position(0);
            byteBuffer.limit(limit);
            byteBuffer.position(position);
            return slice;
        }catch (Throwable t) {
            byteBuffer.position(0);
            byteBuffer.limit(limit);
            byteBuffer.position(position);
            throw t;
        }
    }

    public static Map parseIdValuePairs(ByteBuffer byteBuffer) throws SigningBlockFormatException {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        }
        // The body starts after the 8-byte leading size and stops before the 24-byte footer (size
        // plus two magic longs), so only id-value pairs remain.
        ByteBuffer pairs = sliceBlock(byteBuffer, 8, byteBuffer.capacity() - 24);
        LinkedHashMap result = new LinkedHashMap();
        int i = 0;
        while (pairs.hasRemaining()) {
            i++;
            if (pairs.remaining() < 8) {
                throw new SigningBlockFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 251)).append(i).toString());
            }
            // Each pair is an 8-byte length followed by a 4-byte id and length - 4 value bytes;
            // for example, length 12 holds an id and an 8-byte value.
            long pairLength = pairs.getLong();
            // A pair needs at least 4 bytes for the id, and its length must fit an int for the
            // cast below.
            if (pairLength < 4 || pairLength > 2147483647L) {
                throw new SigningBlockFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 230)).append(i).append(Base64DecryptUtils.decrypt(new byte[]{}, 120)).append(pairLength).toString());
            }
            int length = (int) pairLength;
            int nextPosition = pairs.position() + length;
            if (length > pairs.remaining()) {
                throw new SigningBlockFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 166)).append(i).append(HexDecryptUtils.decrypt(new byte[]{}, 44)).append(length).append(HexDecryptUtils.decrypt(new byte[]{}, 234)).append(pairs.remaining()).toString());
            }
            int id = pairs.getInt();
            length -= 4;
            // A duplicate id replaces the earlier value but keeps the first key's position in the
            // LinkedHashMap.
            result.put(id, sliceBuffer(pairs, length));
            // Jumps explicitly to the end of the pair; sliceBuffer has already advanced by the
            // value length.
            pairs.position(nextPosition);
        }
        return result;
    }

    public static EocdRecord readSigningBlock(FileChannel fileChannel, long centralDirOffset) throws SigningBlockFormatException, IOException {
        ByteBuffer footerBuffer;
        // There must be room for the 24-byte footer plus the 8-byte leading size before the
        // central directory.
        if (centralDirOffset < 32) {
            throw new SigningBlockFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 233)).append(centralDirOffset).toString());
        }
        fileChannel.position(centralDirOffset - 24);
        footerBuffer = ByteBuffer.allocate(24);
        fileChannel.read(footerBuffer);
        footerBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 8 to 24 of the footer must hold the two fixed magic longs that write also emits.
        if (footerBuffer.getLong(8) != 2334950737559900225L || footerBuffer.getLong(16) != 3617552046287187010L) {
            throw new SigningBlockFormatException(HexDecryptUtils.decrypt(new byte[]{}, 203));
        }else {
            long blockSize = footerBuffer.getLong(0);
            long capacity = footerBuffer.capacity();
            // The stored size counts the pairs plus the 24-byte footer, so it cannot be below 24;
            // the upper bound keeps size + 8 a valid array length.
            if (blockSize < capacity || blockSize > 2147483639) {
                throw new SigningBlockFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 83)).append(blockSize).toString());
            } else {
                // The leading 8-byte size field is not counted in the stored size; for example, a
                // stored size of 1000 means 1008 bytes starting at centralDirOffset - 1008.
                long totalSize = blockSize + 8;
                long blockOffset = centralDirOffset - totalSize;
                if (blockOffset < 0) {
                    throw new SigningBlockFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 179)).append(blockOffset).toString());
                } else {
                    fileChannel.position(blockOffset);
                    ByteBuffer blockBuffer = ByteBuffer.allocate((int) totalSize);
                    fileChannel.read(blockBuffer);
                    blockBuffer.flip();
                    blockBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    long headerSize = blockBuffer.getLong(0);
                    // The leading size must equal the footer size; otherwise the block boundaries
                    // disagree.
                    if (headerSize != blockSize) {
                        throw new SigningBlockFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 222)).append(headerSize).append(HexDecryptUtils.decrypt(new byte[]{}, 166)).append(blockSize).toString());
                    } else {
                        // The whole block, leading size included, is passed on together with its
                        // file offset.
                        return EocdRecord.of(blockBuffer, Long.valueOf(blockOffset));
                    }
                }
            }
        }
    }

    public ApkSigningBlock() {
        this.entries = new ArrayList();
    }

    /**
     * Emits exactly size + 8 bytes and returns size, the value stored at both ends; for example,
     * one entry with a 100-byte value gives size 24 + 112 = 136, and 144 bytes are written.
     */
    public long write(DataOutput dataOutput) throws IOException {
        long size = 24;
        for (int i = 0; i < this.entries.size(); i++) {
            // Each pair costs 12 bytes of overhead: 8 for its length and 4 for its id.
            size += ((SigningBlockEntry) this.entries.get(i)).getValue().length + 12;
        }
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(size);
        buffer.flip();
        dataOutput.write(buffer.array());
        byte[] value;
		for (int j = 0; j < this.entries.size(); j++) {
            SigningBlockEntry signingBlockEntry = (SigningBlockEntry) this.entries.get(j);
			value = signingBlockEntry.getValue();
            ByteBuffer lengthBuffer = ByteBuffer.allocate(8);
            lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // The pair length counts the id and the value but not itself, matching what
            // parseIdValuePairs expects.
            lengthBuffer.putLong(value.length + 4);
            lengthBuffer.flip();
            dataOutput.write(lengthBuffer.array());
            ByteBuffer idBuffer = ByteBuffer.allocate(4);
            idBuffer.order(ByteOrder.LITTLE_ENDIAN);
            idBuffer.putInt(signingBlockEntry.getId());
            idBuffer.flip();
            dataOutput.write(idBuffer.array());
            dataOutput.write(value);
        }
        // The footer repeats the size and ends with the magic longs that readSigningBlock checks.
        ByteBuffer footerSize = ByteBuffer.allocate(8);
        footerSize.order(ByteOrder.LITTLE_ENDIAN);
        footerSize.putLong(size);
        footerSize.flip();
        dataOutput.write(footerSize.array());
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(2334950737559900225L);
        buffer.flip();
        dataOutput.write(buffer.array());
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(3617552046287187010L);
        buffer.flip();
        dataOutput.write(buffer.array());
        return size;
    }

    public List getEntries() {
        return this.entries;
    }

    public void addEntry(SigningBlockEntry signingBlockEntry) {
        this.entries.add(signingBlockEntry);
    }
}
