/*
 * Rewrites an APK without one id-value pair in its signing block. removeEntry splits the input
 * into header, signing block, footer and trailer sections and drops the target id from the parsed
 * pairs. It then rebuilds the block, moves the central directory offset stored in the trailer by
 * the change in size, and writes the four sections in order to the output file.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apkchannel.ApkChannelComment;
import com.xiaomi.gamecenter.channel.apkchannel.EocdRecord;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ApkSignatureException;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipOffsetPatcher;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

public final class SigningBlockRemover {
    public static void removeEntry(File inputFile, File outputFile, int targetId) throws ApkSignatureException, IOException {
        ApkChannelComment apkChannelComment = EocdRecord.parseApk(inputFile);
        long originalLength;
        long newLength;
        Map map;
        ByteBuffer newBody, header, footer, trailer;
        RandomAccessFile randomAccessFile;
        // The fixed id cannot be the target, and the block must contain it; otherwise removal
        // stops with an exception before anything is written.
        if (targetId == 1896449818) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 94));
        } else {
            map = EocdRecord.parseIdValues(apkChannelComment.body.getFirst());
            if (!map.containsKey(1896449818)) {
                throw new ApkSignatureException(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            } else if (!map.containsKey(targetId)) {
                throw new ApkSignatureException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 181)).append(targetId).append(HexDecryptUtils.decrypt(new byte[]{}, 161)).toString());
            } else {
                map.remove(targetId);
                newBody = EocdRecord.buildSigningBlock(map);
                header = apkChannelComment.header.getFirst();
                footer = apkChannelComment.footer.getFirst();
                trailer = apkChannelComment.trailer.getFirst();
                // Example: a 4096-byte block rebuilt as 4000 bytes shrinks the file by 96, so the
                // offset paired with the footer is lowered by 96.
                originalLength = apkChannelComment.body.getFirst().remaining();
                // shift the central directory offset by the change in signing block size
                ZipOffsetPatcher.setCentralDirOffset(trailer, apkChannelComment.footer.getSecond().longValue() - (originalLength - newBody.remaining()));
                randomAccessFile = new RandomAccessFile(outputFile, Base64DecryptUtils.decrypt(new byte[]{}, 115));
                // The sum of all four sections, used below to cut off any bytes left over from a
                // longer existing output file.
                newLength = header.remaining() + newBody.remaining() + footer.remaining() + trailer.remaining();
                // The file is closed in finally even when a write fails.
                try {
                    randomAccessFile.seek(0L);
                    randomAccessFile.write(header.array(), header.arrayOffset() + header.position(), header.remaining());
                    randomAccessFile.write(newBody.array(), newBody.arrayOffset() + newBody.position(), newBody.remaining());
                    randomAccessFile.write(footer.array(), footer.arrayOffset() + footer.position(), footer.remaining());
                    randomAccessFile.write(trailer.array(), trailer.arrayOffset() + trailer.position(), trailer.remaining());
                    randomAccessFile.setLength(newLength);
                } finally {
                    randomAccessFile.close();
                }
            }
        }
    }
}
