/*
 * Cipher and data-transform entry points whose work is done by gdtadv.getobjresult. Each method
 * passes its own fixed integer and 1, plus its argument wrapped in an Object array when it takes
 * one, and casts the returned object to Cipher or byte[]. The constants are built when the class
 * loads.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

// Method bodies are executed through the native gdtadv bridge.
public class CryptoUtils {
	public static final String FORMATTED_VALUE = String.format(
			Base64DecryptUtils.decrypt(new byte[]{}, 203),
			HexDecryptUtils.decrypt(new byte[]{}, 11));
	/**
	 * Decoded with Base64 flag 0, the DEFAULT mode, during class initialisation.
	 */
	public static final byte[] DECODED_BYTES = Base64.decode(Base64DecryptUtils
			.decrypt(new byte[]{}, 120), 0);
	public static final byte[] KEY_PREFIX = new byte[] { 91, -62 };
	public static Cipher encryptCipher;
	public static Cipher decryptCipher;

	/**
	 * Declared by the Cipher getters and by the methods that run data through those ciphers.
	 */
	public static class CipherException extends Exception {
		public CipherException(String s, Throwable t) {
			super(s, t);
		}
	}

	/**
	 * Declared by decryptData and encryptData.
	 */
	public static class CipherDataException extends Exception {
		public CipherDataException(String s, Throwable t) {
			super(s, t);
		}
	}

	public static Cipher getDecryptCipher() throws CipherException {
		// A result of another type makes the cast throw ClassCastException.
		return (Cipher) gdtadv.getobjresult(225, 1);
	}

	public static byte[] decryptWithCipher(byte[] data) throws CipherException {
		return (byte[]) gdtadv.getobjresult(226, 1, new Object[] { data });
	}

	@SuppressLint("TrulyRandom")
	public static Cipher getEncryptCipher() throws CipherException {
		return (Cipher) gdtadv.getobjresult(227, 1);
	}

	public static byte[] encryptWithCipher(byte[] data) throws CipherException {
		return (byte[]) gdtadv.getobjresult(228, 1, new Object[] { data });
	}

	public static byte[] getKeyBytes() {
		return (byte[]) gdtadv.getobjresult(229, 1);
	}

	public static byte[] decryptData(byte[] data) throws CipherDataException {
		return (byte[]) gdtadv.getobjresult(230, 1, new Object[] { data });
	}

	@TargetApi(9)
	public static byte[] encryptData(byte[] data) throws CipherDataException {
		return (byte[]) gdtadv.getobjresult(231, 1, new Object[] { data });
	}

	public static byte[] signData(byte[] input) {
		return (byte[]) gdtadv.getobjresult(232, 1, new Object[] { input });
	}

	public static byte[] verifyData(byte[] stream) {
		return (byte[]) gdtadv.getobjresult(233, 1, new Object[] { stream });
	}
}
