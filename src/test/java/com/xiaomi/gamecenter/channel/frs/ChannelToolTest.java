/*
 * Exercises SigningBlockEntry.processFile, SigningBlockRemover.removeEntry and ApkChannelComment
 * on ZIPs built by apk, each holding one classes.dex entry with an APK Signing Block of chosen
 * pair ids spliced in before the central directory. pairs reads a file back through
 * ApkSigningBlock: it finds the end-of-central-directory record, reads the central directory
 * offset, takes the signing block just before it and parses its id-value pairs. The tests check
 * which pairs survive a removal, that the ZIP still opens, which exception type each refused input
 * throws, and that failing steps leave the file's bytes unchanged.
 */
package com.xiaomi.gamecenter.channel.frs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apkchannel.ApkChannelComment;
import com.xiaomi.gamecenter.channel.apkchannel.ApkDigester;
import com.xiaomi.gamecenter.channel.apkchannel.EocdRecord;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ApkSignatureException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The APK channel tool on small APK-like ZIPs made here: a ZIP with an APK Signing Block of the given pair ids. */
public class ChannelToolTest {
    /**
     * Pair ids written into the signing block; the tests treat V2 and V3 as the signature pairs
     * and CHANNEL as the pair that processFile and removeEntry take out.
     */
    private static final int V2 = 0x7109871a;
    private static final int V3 = 0xf05368c0;
    private static final int CHANNEL = 0x4d494859;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the ZIP in memory, then copies it with the block inserted between the local entries
     * and the central directory; with no ids it returns a plain ZIP.
     */
    private File apk(int... ids) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex".getBytes());
            zip.closeEntry();
        }
        byte[] zip = zipBytes.toByteArray();
        // With an empty archive comment, which this ZipOutputStream writes, the EOCD's 4-byte
        // central directory offset sits 6 bytes before the end, just ahead of the 2-byte comment
        // length.
        int centralDir = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(zip.length - 6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(zip, 0, centralDir);
        if (ids.length > 0) {
            ApkSigningBlock block = new ApkSigningBlock();
            for (int id : ids) {
                // Each value is three bytes, the first being the id's low byte, so a surviving
                // value can be matched to its id; V3 gives 0xc0, 2, 3.
                block.addEntry(new SigningBlockEntry(id, ByteBuffer.wrap(new byte[]{(byte) id, 2, 3}).order(ByteOrder.LITTLE_ENDIAN)));
            }
            block.write(new DataOutputStream(out));
        }
        int newCentralDir = out.size();
        out.write(zip, centralDir, zip.length - centralDir);
        byte[] apk = out.toByteArray();
        // The central directory moved forward by the block's size, so the EOCD's offset is
        // rewritten to its new position; left unchanged, it would point into the block.
        ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).putInt(apk.length - 6, newCentralDir);
        File file = tmp.newFile();
        Files.write(file.toPath(), apk);
        return file;
    }

    private static Map<Integer, ByteBuffer> pairs(File apk) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(apk, "r")) {
            FileChannel channel = in.getChannel();
            long centralDir = ApkSigningBlock.readCentralDirOffset(channel, ApkSigningBlock.findEocdOffset(channel));
            EocdRecord block = ApkSigningBlock.readSigningBlock(channel, centralDir);
            return ApkSigningBlock.parseIdValuePairs((ByteBuffer) block.getFirst());
        }
    }

    @Test
    public void processFileRemovesTheChannelPairAndKeepsAValidZip() throws Exception {
        File apk = apk(V2, CHANNEL, V3);
        long before = apk.length();

        SigningBlockEntry.processFile(apk, false);

        Map<Integer, ByteBuffer> pairs = pairs(apk);
        // Comparing the key set's string form also fixes the order: after removal V2 must still
        // come before V3.
        assertEquals("[" + V2 + ", " + V3 + "]", pairs.keySet().toString());
        assertArrayEquals(new byte[]{(byte) V3, 2, 3}, new SigningBlockEntry(V3, pairs.get(V3)).getValue());
        // One pair takes 15 bytes in the block, an 8-byte length, the 4-byte id and the 3-byte
        // value, so removing CHANNEL shrinks the file by exactly that.
        assertEquals(before - 15, apk.length());
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("dex", new String(zip.getInputStream(zip.getEntry("classes.dex")).readAllBytes()));
        }

        // nothing to remove: the APK stays as it is
        byte[] same = Files.readAllBytes(apk.toPath());
        SigningBlockEntry.processFile(apk, false);
        assertArrayEquals(same, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aZipWithoutASigningBlockIsRefused() throws Exception {
        // With no ids the file is a plain ZIP, and each entry point must reject it with its own
        // exception type.
        File zip = apk();
        try {
            SigningBlockEntry.processFile(zip, false);
            fail();
        } catch (SigningBlockFormatException expected) {
        }
        try {
            SigningBlockRemover.removeEntry(zip, tmp.newFile(), CHANNEL);
            fail();
        } catch (ApkSignatureException expected) {
        }
    }

    @Test
    public void removeEntryChecksTheIdsBeforeWriting() throws Exception {
        File out = tmp.newFile();
        try {
            // Asking to remove the V2 pair itself is refused with a RuntimeException.
            SigningBlockRemover.removeEntry(apk(V2, CHANNEL), out, V2);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("the v2 id is refused", HexDecryptUtils.decrypt(new byte[]{}, 94), expected.getMessage());
        }
        try {
            // Without a V2 pair the file is rejected even though the channel pair is present.
            SigningBlockRemover.removeEntry(apk(V3, CHANNEL), out, CHANNEL);
            fail("no v2 block");
        } catch (ApkSignatureException expected) {
        }
        try {
            // A block with both signature pairs but no CHANNEL pair is rejected as well.
            SigningBlockRemover.removeEntry(apk(V2, V3), out, CHANNEL);
            fail("no such pair");
        } catch (ApkSignatureException expected) {
        }
        // The output's file mode is a hidden string: the write ends there, the output untouched.
        try {
            SigningBlockRemover.removeEntry(apk(V2, CHANNEL), out, CHANNEL);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // newFile created the output empty, and it is still zero bytes after all four refused
        // calls.
        assertEquals(0, out.length());
    }

    @Test
    public void commentChannelStepsEndInTheirErrorPathsOnHiddenStrings() throws Exception {
        File apk = apk(V2, V3);
        // Baseline bytes that the failed channel write must leave untouched.
        byte[] before = Files.readAllBytes(apk.toPath());
        // the AES key is hidden: encryption fails before the file is touched
        try {
            ApkChannelComment.writeChannel(apk, "channel-1");
            fail();
        } catch (Exception expected) {
            // Only the cause's message is inspected, so writeChannel must wrap the underlying
            // failure; a null cause would make the test error.
            assertTrue(expected.getCause().getMessage().startsWith("s"));
        }
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
        // the file modes are hidden: read, strip and digest end at opening the file
        for (int step = 0; step < 5; step++) {
            try {
                switch (step) {
                    case 0: ApkChannelComment.readChannelId(apk); break;
                    case 1: ApkChannelComment.stripChannel(apk); break;
                    case 2: ApkChannelComment.stripChannelChecked(apk); break;
                    case 3: ApkChannelComment.digestFile(apk.getPath(), "SHA-256"); break;
                    default: ApkDigester.computeDigest(apk.getPath(), "SHA-256");
                }
                fail("step " + step);
            } catch (IllegalArgumentException expected) {
            }
        }
        // On the same file isValidJar gives false instead of throwing.
        assertFalse(ApkChannelComment.isValidJar(apk));
    }
}
