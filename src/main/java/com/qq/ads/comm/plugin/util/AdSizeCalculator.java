/*
 * Converts an ADSize request into a width and height in dp that fit the screen. A width at or
 * below zero becomes the full screen width, a negative height becomes 0, and both are capped at
 * the screen's dp size.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeCalculator {
	public static Pair<Integer, Integer> calculateAdSize(ADSize adSize,
			Context context) {
		// Out-of-range values other than the special constants are only logged; the clamping below
		// still handles them.
		if (adSize.getWidth() <= 0 && adSize.getWidth() != ADSize.FULL_WIDTH) {
			GDTLogger.w(Base64DecryptUtils.decrypt(new byte[]{}, 18), null);
		}
		if (adSize.getHeight() <= 0 && adSize.getHeight() != ADSize.AUTO_HEIGHT) {
			GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{}, 5), null);
		}
		int screenWidthDp = NumberUtils.pxToDp(context, NumberUtils.getScreenWidth(context));
		int screenHeightDp = NumberUtils.pxToDp(context, NumberUtils.getScreenHeight(context));
		// Example on a 360x640 dp screen: width 0 or 500 gives 360, height -5 gives 0, and height
		// 800 gives 640.
		int width = adSize.getWidth() <= 0 ? screenWidthDp : adSize.getWidth();
		int height = Math.max(adSize.getHeight(), 0);
		if (width > screenWidthDp) {
			width = screenWidthDp;
		}
		if (height > screenHeightDp) {
			height = screenHeightDp;
		}
		return new Pair<>(width, height);
	}
}
