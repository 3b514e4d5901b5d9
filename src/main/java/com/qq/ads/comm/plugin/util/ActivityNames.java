/*
 * Resolves the component names the SDK uses for its ad activities and its download service. Each
 * getter asks CustomPkgConstants for a configured name. Only when that returns null does it fall
 * back to a built-in name from Base64DecryptUtils or HexDecryptUtils. The getters share no state
 * and can be called in any order.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNames {
    public static String getAdActivityName() {
        String aDActivityName = CustomPkgConstants.getADActivityName();
        // Any non-null result is returned as is, even an empty one, so only null leads to the
        // fallback name.
        return aDActivityName == null ? Base64DecryptUtils.decrypt(new byte[]{}, 252) : aDActivityName;
    }

    public static String getDownloadServiceName() {
        String downLoadServiceName = CustomPkgConstants.getDownLoadServiceName();
        return downLoadServiceName == null ? HexDecryptUtils.decrypt(new byte[]{}, 131) : downLoadServiceName;
    }

    public static String getLandscapeAdActivityName() {
        String landscapeADActivityName = CustomPkgConstants.getLandscapeADActivityName();
        return landscapeADActivityName == null ? Base64DecryptUtils.decrypt(new byte[]{}, 219) : landscapeADActivityName;
    }

    public static String getPortraitAdActivityName() {
        String portraitADActivityName = CustomPkgConstants.getPortraitADActivityName();
        return portraitADActivityName == null ? Base64DecryptUtils.decrypt(new byte[]{}, 197) : portraitADActivityName;
    }

    public static String getRewardvideoLandscapeAdActivityName() {
        String rewardvideoLandscapeADActivityName = CustomPkgConstants.getRewardvideoLandscapeADActivityName();
        return rewardvideoLandscapeADActivityName == null ? Base64DecryptUtils.decrypt(new byte[]{}, 193) : rewardvideoLandscapeADActivityName;
    }

    public static String getRewardvideoPortraitAdActivityName() {
        String rewardvideoPortraitADActivityName = CustomPkgConstants.getRewardvideoPortraitADActivityName();
        return rewardvideoPortraitADActivityName == null ? HexDecryptUtils.decrypt(new byte[]{}, 8) : rewardvideoPortraitADActivityName;
    }
}
