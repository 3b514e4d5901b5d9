package app.common.core.core.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;

import app.app.CDKeyDialog;
import app.common.util.helper.base.BaseAdRequest;
import sdk.lib.core.common.base.utils.AppContext;

/**
 * Settings of the notice screens (auth, exit, age notice), read from the application's meta-data:
 * orientation (as the start-up settings), company_name, age_tags (comma-separated), age_flag and
 * age_url_N (the page of age flag N).
 */
public class AgeConfig {

    private static final AgeConfig INSTANCE = new AgeConfig();

    public static AgeConfig getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        return app.sdk.core.config.startup.CDKeyDialog.getInstance().getOrientation();
    }

    /** A notice screen shows without a title and joins the open notices. */
    public void attach(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CDKeyDialog.getInstance(activity).release();
        CDKeyDialog.getInstance(activity).activeQueue.add(activity);
    }

    public String getCompanyName() {
        return BaseAdRequest.getMetaData(AppContext.getContext(), "company_name");
    }

    public String[] getAgeTags() {
        String tags = BaseAdRequest.getMetaData(AppContext.getContext(), "age_tags");
        return TextUtils.isEmpty(tags) ? null : tags.split(",");
    }

    public int getAgeFlag() {
        String flag = BaseAdRequest.getMetaData(AppContext.getContext(), "age_flag");
        return TextUtils.isEmpty(flag) ? 0 : Integer.parseInt(flag);
    }

    public String getAgeUrl(Context context, int flag) {
        return BaseAdRequest.getMetaData(context, "age_url_" + flag);
    }

    public void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
