/*
 * The check passes when the scene name is neither null nor empty.
 */
package landingsdk.internal.core.common.module.utils;

import android.text.TextUtils;

/**
 * 落地页场景校验: 有场景名的页面才绑定JS接口
 */
public class BaseAdRequest {
    public static boolean instance(String scene) {
        return !TextUtils.isEmpty(scene);
    }
}
