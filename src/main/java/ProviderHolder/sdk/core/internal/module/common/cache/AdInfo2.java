package ProviderHolder.sdk.core.internal.module.common.cache;

import sdk.lib.core.common.base.utils.DeviceInfo;
import sdk.lib.core.common.base.utils.Logger5;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class AdInfo2 implements  BaseAdRequest{
    // 正在编辑中的条目，按 key 保存，finish 时提交或放弃
    public ConcurrentHashMap<String, CDKeyDialog.Holder> adView = new ConcurrentHashMap<>();
    public CDKeyDialog activity;

    public static AdInfo2 create(String path, long tag) {
        AdInfo2 screenConnection = null;
        try {
            screenConnection = new AdInfo2();
            File file = new File(path);
            screenConnection.activity = CDKeyDialog.open(file, 1, 1, tag);
        } catch (Exception ex) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                    HexDecryptUtils.decrypt(new byte[]{}, 21),
                    ex);
            return null;
        }
        return screenConnection;
    }


    @Override
    public String load(String adCode) {
        String pk = null;
        try {
            if (activity == null) {
                return null;
            }
            CDKeyDialog.Holder adView = activity.lookup(prepare(adCode));
            if (adView != null && this.adView.putIfAbsent(adCode, adView) == null) {
                pk = adView.getValue(0);
            }
        } catch (Exception ex) {
            Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{},
                    166),
                    HexDecryptUtils.decrypt(new byte[]{}, 154)
                    , ex);
        }
        return pk;
    }

    @Override
    public String read(String adCode) {
        String id = null;
        try {
            if (activity == null) {
                return null;
            }
            CDKeyDialog.ProviderCursor cursor = activity.query(prepare(adCode));
            if (cursor != null) {
                id = cursor.getString(0);
                cursor.close();
                activity.dismiss();
            }
        } catch (Exception ex) {
            Logger5.logError(HexDecryptUtils.decrypt(new byte[]{}, 102)
                    , HexDecryptUtils.decrypt(new byte[]{}, 151)
                    , ex);
        }
        return id;
    }

    @Override
    public String buildKey(String adCode) {
        return prepare(adCode) + Base64DecryptUtils.decrypt(new byte[]{}, 179);
    }


    public final String prepare(String adCode) {
        return DeviceInfo.start(adCode);
    }


    @Override
    public boolean finish(String adCode, boolean statry) {
        CDKeyDialog.Holder adView = this.adView.get(adCode);
        this.adView.remove(adCode);
        if (adView != null) {
            try {
                if (statry) {
                    adView.confirm();
                } else {
                    adView.cancel();
                }
                if (activity == null) {
                    return false;
                }
                activity.dismiss();
            } catch (Exception ex) {
                Logger5.logError(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                        Base64DecryptUtils.decrypt(new byte[]{}, 221)
                        , ex);
                return false;
            }
        }
        return true;
    }


}
