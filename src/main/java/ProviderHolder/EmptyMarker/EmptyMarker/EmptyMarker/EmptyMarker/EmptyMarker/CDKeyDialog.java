/*
 * Starts a deeplink inside the named app with the validation info attached as the "validationInfo"
 * extra, and returns whether the start went through.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 带校验信息的deeplink: 广告有校验信息时, 在广告的应用内打开deeplink并带上校验信息
 */
public class CDKeyDialog {
    public Context context;

    public CDKeyDialog(Context context) {
        this.context = context;
    }

    public boolean openDeeplink(String validationInfo, String packageName, String deeplink) {
        // Nothing starts without a context, validation info and a deeplink. packageName is not
        // checked.
        if (context == null || TextUtils.isEmpty(validationInfo) || TextUtils.isEmpty(deeplink)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            intent.setPackage(packageName);
            intent.putExtra("validationInfo", validationInfo);
            // This flag is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
