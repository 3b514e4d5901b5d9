package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BitmapUtils {
	public static Bitmap decodeBase64Bitmap(String str) {
        if (!TextUtils.isEmpty(str)) {
            byte[] data = Base64.decode(str, 0);
            if (data != null && data.length > 0) {
            	return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }
	
	public static Bitmap decodeScaledBitmap(String str, int width, int height) {
        Bitmap origin = decodeBase64Bitmap(str);
        if (origin != null && width > 0 && height > 0 && 
                (origin.getWidth() != width || origin.getHeight() != height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(origin, width, height, true);
            if (scaled != origin) {
                origin.recycle();
                origin = scaled;
            }
        }
        return origin;
    }
	
	public static Drawable getDrawableByName(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            if (res != null) {
                String defType = HexDecryptUtils.decrypt(new byte[]{}, 177);
                try {
                    int resId = res.getIdentifier(name, defType, context.getPackageName());
                    return res.getDrawable(resId);
                } catch (Exception e) {
                    DebugLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 88));
                }
            }
        }
        return null;
    }
}
