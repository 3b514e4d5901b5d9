/*
 * Embeds an encrypted channel string in the comment of an APK's ZIP end-of-central-directory
 * record, and later reads, strips or hashes around it. The appended block is the encrypted bytes,
 * their length as a little-endian short, then the six-byte ChannelConstants.MAGIC, so every reader
 * starts from the last six bytes and walks backwards. writeChannel encrypts with encryptAes and
 * raises the record's two-byte comment length via ZipOffsetPatcher before appending. readChannelId
 * reverses this with decryptAes, and stripChannel and stripChannelChecked lower that length field
 * again and truncate the file.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.apkchannel.util.HexUtils;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ApkSignatureException;
import com.xiaomi.gamecenter.channel.apkchannel.zip.BufferUtils;
import com.xiaomi.gamecenter.channel.apkchannel.zip.ZipOffsetPatcher;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApkChannelComment {

    public EocdRecord header;
    public EocdRecord body;
    public EocdRecord footer;
    public EocdRecord trailer;

    /**
     * Walks backwards from the end: in a 1000-byte file the magic is at 994..999 and the length
     * short at 992..993. With a stored length of 16, the encrypted bytes are at 976..991. A zero
     * or negative length throws, as does a missing magic, so the method never returns null.
     */
    public static String readChannelId(File apkFile) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 113));
            long len = randomAccessFile.length();
            byte[] buffer = new byte[6];
            long offset = len - 6;
            randomAccessFile.seek(offset);
            randomAccessFile.readFully(buffer);
            if (hasMagic(buffer)) {
                offset -= 2;
                randomAccessFile.seek(offset);
                short commentLen = readShortLe(randomAccessFile);
                if (commentLen > 0) {
                    offset -= commentLen;
                    randomAccessFile.seek(offset);
                    buffer = new byte[commentLen];
                    randomAccessFile.readFully(buffer);
                    String channelId = new String(decryptAes(buffer), Base64DecryptUtils.decrypt(new byte[]{}, 77));
                    randomAccessFile.close();
                    return channelId;
                }
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 109));
            }
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 140));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Hashes the file as if the comment-length field and the channel block were absent, then feeds
     * two zero bytes in place of that field. The result matches an APK whose comment was empty
     * before writeChannel ran. Example: a 1000-byte file with 16 encrypted bytes gives unReadLen =
     * 1000 - 26 = 974, so bytes 0..973 are hashed, then 0x00 0x00. Returns null when the magic is
     * absent or the stored length is not positive; otherwise the digest comes back as hex text.
     */
    public static String digestFile(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, HexDecryptUtils.decrypt(new byte[]{}, 218));
        long len = randomAccessFile.length();
        byte[] buffer = new byte[6];
        long offset = len - 6;
        randomAccessFile.seek(offset);
        randomAccessFile.readFully(buffer);
        if (hasMagic(buffer)) {
            offset -= 2;
            randomAccessFile.seek(offset);
            int val = readShortLe(randomAccessFile);
            if (val > 0) {
                offset = 0;
                randomAccessFile.seek(offset);
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                buffer = new byte[8192];
                // Digest everything before the channel block
                long unReadLen = randomAccessFile.length() - (val + 6 + 4);
                int byteNums;
                // Each read is capped at the bytes left before unReadLen, so hashing stops exactly
                // there; with 974 bytes left, the first read asks for 974 rather than 8192.
                while (offset < unReadLen
                        && (byteNums = randomAccessFile.read(buffer, 0, offset + buffer.length > unReadLen
                        ? (int) (unReadLen - offset)
                        : buffer.length)) != -1) {
                    offset += byteNums;
                    digest.update(buffer, 0, byteNums);
                }
                digest.update((byte) 0);
                digest.update((byte) 0);
                randomAccessFile.close();
                return HexUtils.toHexString(digest.digest());
            }
        }
        randomAccessFile.close();
        return null;
    }

    /**
     * ZIP numbers are little-endian; the result is a signed short, so stored values from 32768 to
     * 65535 come back negative and fail the callers' > 0 checks.
     */
    private static short readShortLe(DataInput in) throws IOException {
        byte[] buffer = new byte[2];
        in.readFully(buffer);
        return ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of val are written, so 65536 writes 0 and 70000 writes 4464; comment
     * lengths must stay within 65535.
     */
    private static void writeShortLe(int val, DataOutput out) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) val);
        out.write(buffer.array());
    }

    /**
     * Rejects a missing file or a null or empty channel before touching anything, and throws
     * ApkSignatureException for archives with a ZIP64 locator. Otherwise it takes one of two
     * paths, depending on whether the end record already carries a comment. If a commented file
     * already ends in the magic, nothing is written and no error is raised, so the earlier channel
     * stays.
     */
    public static void writeChannel(File file, String channelId) throws Exception {
        if (file == null
                || !file.exists()
                || !file.isFile()
                || channelId == null
                || channelId.isEmpty()) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 74)
                    + file + Base64DecryptUtils.decrypt(new byte[]{}, 23) + channelId);
        }
        byte[] encrypted = encryptAes(channelId);
        EocdRecord eocdRecord;
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile zipFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 121));
            // getFirst() is used as the record's bytes, with the comment length at index 20, and
            // getSecond() is used as the record's file offset.
            eocdRecord = ZipOffsetPatcher.findEocdRecord(zipFile);
            if (ZipOffsetPatcher.isZip64LocatorPresent(zipFile, eocdRecord.getSecond().longValue())) {
                throw new ApkSignatureException(Base64DecryptUtils.decrypt(new byte[]{}, 36));
            }
        } else {
            eocdRecord = null;
        }
        // Appended comment layout: encrypted channel, its length (little-endian short), magic
        if (eocdRecord.getFirst().remaining() == 22) {
            RandomAccessFile raf = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 157));
            raf.seek(file.length() - 2);
            byte[] magic = ChannelConstants.MAGIC;
            writeShortLe(encrypted.length + 2 + 6, raf);
            raf.write(encrypted);
            writeShortLe(encrypted.length, raf);
            raf.write(magic);
            raf.close();
            return;
        }
        if (!hasMagicAtEnd(file)) {
            // The existing comment of commentStart bytes is kept, and the block is appended right
            // after it. Example: a 10-byte comment plus 16 encrypted bytes gives a new length of
            // 10 + 16 + 8 = 34.
            int commentStart = BufferUtils.getUnsignedShort(eocdRecord.getFirst(), 20);
            byte[] magic = ChannelConstants.MAGIC;
            int newTotalCommentByteNums = commentStart + encrypted.length + 6 + 2;
            RandomAccessFile raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 22));
            // Offset 20 of the 22-byte fixed record is the comment-length field; it is rewritten
            // before the block goes in at record offset + 22 + commentStart.
            raf.seek(eocdRecord.getSecond() + 22 - 2);
            writeShortLe(newTotalCommentByteNums, raf);
            raf.seek(eocdRecord.getSecond() + 22 + commentStart);
            raf.write(encrypted);
            writeShortLe(encrypted.length, raf);
            raf.write(magic);
            raf.close();
        }
    }

    /**
     * Builds the key from a hex string and rejects it if hexToBytes returns null (odd length) or
     * if it is not 16 bytes. It then encodes channelId with a named charset and runs it through
     * the cipher. Every failure, including these checks, prints a line and is rethrown as a new
     * Exception with the original as its cause.
     */
    public static byte[] encryptAes(String channelId) throws Exception {
        try {
            byte[] rawKey = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 2));
            if (rawKey == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 222));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 252));
            }
            if (rawKey.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 209));
            }
            String algorithm = Base64DecryptUtils.decrypt(new byte[]{}, 156);
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, algorithm);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(channelId.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 1)));
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 46));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 17), e);
        }
    }

    /**
     * Decrypt-mode counterpart of encryptAes, with its own 16-byte key check. readChannelId
     * recovers text written by writeChannel only while this key and transformation match those
     * used to encrypt. Any failure in key handling or doFinal is rethrown wrapped with its cause.
     */
    public static byte[] decryptAes(byte[] encrypted) throws Exception {
        try {
            byte[] rawKey = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 144));
            if (rawKey == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 247));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 20));
            }
            if (rawKey.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 55));
            }
            String algorithm = HexDecryptUtils.decrypt(new byte[]{}, 66);
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, algorithm);
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 2));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 154), e);
        }
    }

    /**
     * Removes the block that writeChannel appended by lowering the record's comment length by
     * lengthVal + 8 and cutting the same number of bytes off the file. Example: a 24-byte comment
     * holding 16 encrypted bytes drops to 0, and the file shrinks by 24. Without the magic, or
     * with a non-positive length, it throws before writing. The block is not decrypted here.
     */
    public static boolean stripChannel(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 164) + apkFile);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 55));
            long len = randomAccessFile.length();
            byte[] buffer = new byte[6];
            long magicIndex = len - 6;
            randomAccessFile.seek(magicIndex);
            randomAccessFile.readFully(buffer);
            if (hasMagic(buffer)) {
                magicIndex -= 2;
                randomAccessFile.seek(magicIndex);
                int lengthVal = readShortLe(randomAccessFile);
                if (lengthVal > 0) {
                    EocdRecord eocdRecord = ZipOffsetPatcher.findEocdRecord(randomAccessFile);
                    // The length field is rewritten before setLength; the end record lies before
                    // the comment, so its offset stays valid after truncation.
                    randomAccessFile.seek(eocdRecord.getSecond() + 22 - 2);
                    writeShortLe(BufferUtils.getUnsignedShort(eocdRecord.getFirst(), 20) - (lengthVal + 6 + 2), randomAccessFile);
                    randomAccessFile.setLength(apkFile.length() - (lengthVal + 6 + 2));
                    randomAccessFile.close();
                    return true;
                }
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 202));
            }
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 229));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * True only for exactly six bytes equal, position by position, to ChannelConstants.MAGIC.
     */
    private static boolean hasMagic(byte[] buffer) {
        byte[] magic = ChannelConstants.MAGIC;
        if (buffer.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (buffer[i] != magic[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns each pair of hex digits into one byte, so "0a1f" gives {0x0a, 0x1f}, and the cast
     * wraps "ff" to -1. An odd length returns null, and a non-hex pair makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int hexLen = hex.length();
        if (hexLen % 2 == 1) {
            return null;
        }
        int byteLen = hexLen / 2;
        byte[] result = new byte[byteLen];
        for (int i = 0; i != byteLen; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Performs the same truncation as stripChannel, but first runs readChannelId. A block that
     * lacks the magic, has a non-positive length or fails to decrypt therefore throws before any
     * byte changes.
     */
    public static boolean stripChannelChecked(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 234) + apk);
        }
        // Fails if the channel block cannot be read and decrypted
        readChannelId(apk);
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(apk, Base64DecryptUtils.decrypt(new byte[]{}, 190));
            long len = randomAccessFile.length();
            byte[] buffer = new byte[6];
            long magicIndex = len - 6;
            randomAccessFile.seek(magicIndex);
            randomAccessFile.readFully(buffer);
            if (hasMagic(buffer)) {
                magicIndex -= 2;
                randomAccessFile.seek(magicIndex);
                int lengthVal = readShortLe(randomAccessFile);
                if (lengthVal > 0) {
                    EocdRecord eocdRecord = ZipOffsetPatcher.findEocdRecord(randomAccessFile);
                    randomAccessFile.seek(eocdRecord.getSecond() + 22 - 2);
                    writeShortLe(BufferUtils.getUnsignedShort(eocdRecord.getFirst(), 20) - (lengthVal + 6 + 2), randomAccessFile);
                    randomAccessFile.setLength(apk.length() - (lengthVal + 6 + 2));
                    randomAccessFile.close();
                    return true;
                }
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 7));
            }
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 137));
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * True only when the archive holds one specific named entry and at least one entry whose name
     * matches a pattern; the scan stops at the first match. An IOException is printed and yields
     * false.
     */
    public static boolean isValidJar(File srcJar) {
        JarEntry zipEntry;
        try {
            JarFile jarFile = new JarFile(srcJar);
            JarEntry zipEntry1 = jarFile.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 246));
            Enumeration<JarEntry> enumJarBean = jarFile.entries();
            zipEntry = null;
            while (enumJarBean.hasMoreElements()) {
                JarEntry jar = enumJarBean.nextElement();
                if (jar.getName().matches(Base64DecryptUtils.decrypt(new byte[]{}, 188))) {
                    zipEntry = jarFile.getJarEntry(jar.getName());
                    break;
                }
            }
            if (zipEntry1 == null || zipEntry == null) {
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses its own file handle. A file shorter than six bytes makes the seek to a negative offset
     * throw IOException.
     */
    private static boolean hasMagicAtEnd(File file) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 187));
            long magicIndex = raf.length() - 6;
            byte[] magicBuf = new byte[6];
            raf.seek(magicIndex);
            raf.readFully(magicBuf);
            return hasMagic(magicBuf);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Joins the four EocdRecord fields, each preceded by a label; a null field prints as "null".
     */
    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 18)
                + header + Base64DecryptUtils.decrypt(new byte[]{}, 83)
                + body + HexDecryptUtils.decrypt(new byte[]{}, 22)
                + footer + Base64DecryptUtils.decrypt(new byte[]{}, 104)
                + trailer;
    }
}
