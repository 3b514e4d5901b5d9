/*
 * Picks and loads images into ImageViews, turns two fixed numbers into sizes through
 * NumberUtils.dpToPx, and reads a per-position download flag. The load methods either decode a
 * bitmap directly or resolve an image key and pass it to the ImageLoader singleton. For ad product
 * types, the key is read from the AdRequestHelper held by the SdkContext singleton, with a
 * fallback value chosen per type.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.ads.comm.plugin.util.BitmapUtils;
import com.qq.ads.comm.plugin.util.NumberUtils;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.core.config.AdRequestHelper;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.model.AdItem;

public class DeviceIdComparator {
    /**
     * Passes 15 to NumberUtils.dpToPx together with the context held by the SdkContext singleton.
     */
    public static int getFirstConfigValue() {
        return NumberUtils.dpToPx(
                SdkContext.getInstance().getContext(),
                15
        );
    }

    public static int getSecondConfigValue() {
        return NumberUtils.dpToPx(
                SdkContext.getInstance().getContext(),
                44
        );
    }

    /**
     * Uses the native-unified key without the alternate suffix, and does not check for a null
     * view.
     */
    public static void loadDefaultImage(final ImageView imageView) {
        loadNativeImage(imageView, false);
    }

    /**
     * A null view returns before any key or bitmap is produced.
     */
    public static void loadImageByType(final ImageView imageView, int type, boolean alternate) {
        if (imageView == null) {
            return;
        } else if (type == 2) {
            // Type 2 decodes a bitmap and sets it on the view at once, so ImageLoader is not
            // called.
            final Bitmap bitmap = BitmapUtils.decodeBase64Bitmap(Base64DecryptUtils.decrypt(new byte[] {}, 103));
            imageView.setImageBitmap(bitmap);
            return;
        } else {
            String imageKey;
            // Only type 1 looks at alternate; for any type other than 1 or 2 the flag is ignored
            // and a single key is used.
            if (1 == type) {
                if (alternate) {
                    imageKey = Base64DecryptUtils.decrypt(new byte[] {}, 152);
                } else {
                    imageKey = Base64DecryptUtils.decrypt(new byte[] {}, 80);
                }
            } else {
                imageKey = HexDecryptUtils.decrypt(new byte[] {}, 185);
            }
            ImageLoader.getInstance().load(imageKey, imageView);
        }
    }

    public static void loadImageForAdType(final ImageView imageView, final AdProductType adProductType) {
        loadImageForAdTypeWithFlag(imageView, adProductType, false);
    }

    /**
     * The key is built before the null check, so the config lookup happens even when the view is
     * null.
     */
    public static void loadImageForAdTypeWithFlag(final ImageView imageView, final AdProductType adProductType, boolean alternate) {
        final String imageKey = buildImageKey(adProductType, alternate);
        // An empty key from the config lookup skips loading, leaving the view's current image in
        // place.
        if (imageView == null || TextUtils.isEmpty(imageKey)) {
            return;
        }
        ImageLoader.getInstance().load(imageKey, imageView);
    }

    public static void loadNativeImage(final ImageView imageView, final boolean alternate) {
        final String imageKey = buildImageKey(AdProductType.NATIVEUNIFIEDAD, alternate);
        // Unlike the method above, this passes the key to ImageLoader without checking the view or
        // the key.
        ImageLoader.getInstance().load(imageKey, imageView);
    }

    // Reward-video and fullscreen types use their own base key and default value
    public static String buildImageKey(final AdProductType adProductType, final boolean alternate) {
        String base;
        String defaultValue;
        // The four full-screen and reward-video types share one base, and every other type falls
        // to the default branch; both branches use the same fallback when alternate is set.
        switch (adProductType) {
            case INTERSTITIAL3_FULL:
            case REWARDVIDEOAD2:
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
            case REWARDVIDEOAD:
                base = Base64DecryptUtils.decrypt(new byte[] {}, 148);
                if (alternate == false) {
                    defaultValue = HexDecryptUtils.decrypt(new byte[] {}, 52);
                    break;
                }
                defaultValue = Base64DecryptUtils.decrypt(new byte[] {}, 74);
                break;

            default:
                base = Base64DecryptUtils.decrypt(new byte[] {}, 135);
                if (alternate == false) {
                    defaultValue = HexDecryptUtils.decrypt(new byte[] {}, 96);
                    break;
                }
                defaultValue = Base64DecryptUtils.decrypt(new byte[] {}, 74);
                break;
        }
        // Each call gives one of four keys: two bases, each with or without the extra alternate
        // suffix.
        String key = base + HexDecryptUtils.decrypt(new byte[] {}, 92);
        if (alternate) {
            key += HexDecryptUtils.decrypt(new byte[] {}, 179);
        }
        final AdRequestHelper helper = SdkContext.getInstance().getAdRequestHelper();
        // Returns the configured value for the key, or the branch's fallback.
        return helper.getString(key, defaultValue);
    }

    public static boolean isAdDownloadable(final AdItem adItem) {
        // Returns false without reading config when there is no item or its package name is empty.
        if (adItem == null || TextUtils.isEmpty(adItem.getPackageName())) {
            return false;
        }
        final AdRequestHelper helper = SdkContext.getInstance().getAdRequestHelper();
        final String posId = adItem.getPosId();
        // Only a stored value of exactly 1 for the item's posId counts as downloadable; the
        // default of 0 makes a missing value false.
        return 1 == helper.getInt(Base64DecryptUtils.decrypt(new byte[] {}, 23), posId, 0);
    }

}
