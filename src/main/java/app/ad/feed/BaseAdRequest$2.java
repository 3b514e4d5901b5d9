package app.ad.feed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ads.nativead.view.natives.NativeAd;
import ads.nativead.view.util.AdInfo2;
import sdk.core.common.base.util.Logger4;
import sdk.lib.core.common.base.utils.AppContext;

public class BaseAdRequest$2 implements MMAdFeed.FeedAdListener {
    public final BaseAdRequest this$0;
    public final AdInfo2 val$adInfo;
    public final Activity val$activity;

    public BaseAdRequest$2(BaseAdRequest this$0, AdInfo2 adInfo, Activity activity) {
        this.this$0 = this$0;
        this.val$adInfo = adInfo;
        this.val$activity = activity;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        this.val$adInfo.markLoaded();
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 48), 
                    Base64DecryptUtils.decrypt(new byte[]{}, 5));
            this.val$adInfo.reportError("", 
                    HexDecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }
        MMFeedAd feedAd = list.get(0);
        NativeAd ad = new NativeAd(AppContext.getApplication(), this.val$adInfo);
        ad.bindAd(feedAd);
        if (feedAd.getAdLogo() != null) {
            ad.setAdLogo(feedAd.getAdLogo());
        } else {
            ad.setAdLogo(((BitmapDrawable) this.val$activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
        }
        String cTAText = feedAd.getCTAText();
        Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 28), 
                new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 206)).append(cTAText).append(Base64DecryptUtils.decrypt(new byte[]{}, 63)).append(feedAd.getBrand()).toString());
        ad.setCtaText(feedAd.getCTAText());
        ad.setTitle(feedAd.getTitle());
        ad.setDescription(feedAd.getDescription());
        if (TextUtils.isEmpty(ad.getDescription())) {
            ad.setDescription(feedAd.getTitle());
        }
        ad.setIconUrl(feedAd.getIcon().getUrl());
        ad.setLabel(HexDecryptUtils.decrypt(new byte[]{}, 46));
        List<String> urls = new ArrayList();
        for (MMAdImage mMAdImage : feedAd.getImageList()) {
            urls.add(mMAdImage.getUrl());
        }
        ad.setImageUrls(urls);
        ad.setAdListener(new BaseAdRequest$2$1_(this));
        ad.setClickListener(new BaseAdRequest$2$2_(this, ad));
        ad.setExposureListener(new BaseAdRequest$2$1(this, ad));
        View videoView = feedAd.getVideoView(this.val$activity);
        if (videoView != null) {
            ad.setVideoView(videoView);
        } else if (ad.getVideoUrl() == null && ad.getImageUrls().size() == 0 && TextUtils.isEmpty(ad.getCoverUrl())) {
            // Nothing to render: no video, no images and no cover
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 123), 
                    Base64DecryptUtils.decrypt(new byte[]{}, 20));
            this.val$adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 76));
            return;
        }
        BaseAdRequest.getAdMap(this.this$0).put(this.val$adInfo.getId(), ad);
        this.this$0.setAdCallback(this.val$adInfo, ad);
    }

    @Override
    public void onFeedAdLoadError(MMAdError ad) {
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 10);
        int i = ad.errorCode;
        String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 18);
        Logger4.error(HexDecryptUtils.decrypt(new byte[]{}, 155), new StringBuilder(String.valueOf(decrypt)).append(i).append(decrypt2).append(ad.externalErrorCode).append(HexDecryptUtils.decrypt(new byte[]{}, 169)).append(ad.errorMessage).toString());
        this.val$adInfo.reportRequestError(HexDecryptUtils.decrypt(new byte[]{}, 88), "", new StringBuilder(String.valueOf(ad.errorCode)).append(HexDecryptUtils.decrypt(new byte[]{}, 236)).append(ad.externalErrorCode).toString(), new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 17)).append(ad.errorMessage).toString());
    }
}
