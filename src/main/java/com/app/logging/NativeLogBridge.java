/*
 * Sends a log message to a native call or to a recorder from ActivityUtils, but only when a
 * configuration string read under a decrypted key does not equal a decrypted value. A missing
 * config passes the check too.
 */
package com.app.logging;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.core.util.util.app.ActivityUtils;
import app.core.util.util.EmptyMarker.AppContextHolder;

public class NativeLogBridge {
	
	public static native void niDpxDu(int level, String message);
	
	/**
	 * Catches every Throwable, so a failing config lookup or native call only prints a stack trace
	 * and never reaches the caller.
	 */
	public static void logIfEnabled(int level, String message) {
		try {
			if (AppContextHolder.getInstance2()
					.getConfig() == null
					||
					(!AppContextHolder.getInstance2()
							.getConfig()
							.getString(Base64DecryptUtils.decrypt(new byte[]{}, 144), "")
							.equals(HexDecryptUtils.decrypt(new byte[]{-46}, 226)))
			) {
				// The native path also needs isEnabled() on the holder; the config check alone is
				// not enough.
				if (AppContextHolder.getInstance2()
						.isEnabled()) {
					niDpxDu(level, message);
				}
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike logIfEnabled, this has no isEnabled check and no try/catch, so any exception goes to
	 * the caller.
	 */
	public static void logMessage(int level, String message) {
		if (AppContextHolder.getInstance2()
				.getConfig() == null
				||
				(!AppContextHolder.getInstance2()
						.getConfig()
						.getString(Base64DecryptUtils.decrypt(new byte[]{}, 247), "")
						.equals(HexDecryptUtils.decrypt(new byte[]{103}, 87))
				)
		) {
			ActivityUtils.accountInput()
					.record(message);
		}
	}
}
