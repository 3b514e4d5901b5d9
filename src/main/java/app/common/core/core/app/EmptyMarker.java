package app.common.core.core.app;

import android.app.Activity;
import android.text.TextUtils;

import app.common.core.core.config.AgeConfig;
import app.common.util.helper.base.BaseAdRequest;
import app.sdk.bridge.GameSdkFacade;

/**
 * The age notice's links: the age rating detail and rules pages of the company (meta-data
 * age_detail_url_N, age_rules_url_N for company index N) and the privacy policy; and the agreement
 * flag (meta-data agreement_flag, -1 when not set) that decides the notice's buttons.
 */
public class EmptyMarker {

    private static final EmptyMarker INSTANCE = new EmptyMarker();

    public static EmptyMarker getInstance() {
        return INSTANCE;
    }

    public void openAgeDetail(Activity activity, int companyIndex) {
        open(activity, "age_detail_url_" + companyIndex);
    }

    public void openAgeRules(Activity activity, int companyIndex) {
        open(activity, "age_rules_url_" + companyIndex);
    }

    public void openPrivacy(Activity activity, int companyIndex) {
        GameSdkFacade.getInstance().openPrivacyPolicy();
    }

    public int getFlagValue() {
        String flag = BaseAdRequest.getMetaData(sdk.lib.core.common.base.utils.AppContext.getContext(), "agreement_flag");
        return TextUtils.isEmpty(flag) ? -1 : Integer.parseInt(flag);
    }

    private void open(Activity activity, String key) {
        String url = BaseAdRequest.getMetaData(activity, key);
        if (!TextUtils.isEmpty(url)) {
            AgeConfig.getInstance().openUrl(activity, url);
        }
    }
}
