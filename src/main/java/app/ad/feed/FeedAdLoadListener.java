/*
 * Handles a feed ad's load result for one placement request. On success it copies the first ad's
 * fields into a NativeAd, keeps it in the loader's map and passes it on through
 * BaseAdRequest.setAdCallback. On failure, an empty list or nothing to render, the AdInfo2 is
 * failed, which releases it and sends the game level 1, count 3 if an open was waiting.
 */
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

public class FeedAdLoadListener implements MMAdFeed.FeedAdListener {
    public final BaseAdRequest request;
    public final AdInfo2 adInfo;
    public final Activity activity;

    public FeedAdLoadListener(BaseAdRequest request, AdInfo2 adInfo, Activity activity) {
        this.request = request;
        this.adInfo = adInfo;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // The status is set to loaded before the list is checked; on an empty list reportError
        // then sets it to failed.
        this.adInfo.markLoaded();
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 48), 
                    Base64DecryptUtils.decrypt(new byte[]{}, 5));
            this.adInfo.reportError("", 
                    HexDecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }
        // Only the first ad of the list is used; any others are ignored.
        MMFeedAd feedAd = list.get(0);
        NativeAd ad = new NativeAd(AppContext.getApplication(), this.adInfo);
        ad.bindAd(feedAd);
        if (feedAd.getAdLogo() != null) {
            ad.setAdLogo(feedAd.getAdLogo());
        } else {
            // When the ad has no logo, the app's own drawable is loaded through the requesting
            // activity's resources.
            ad.setAdLogo(((BitmapDrawable) this.activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
        }
        String ctaText = feedAd.getCTAText();
        Logger4.info(Base64DecryptUtils.decrypt(new byte[]{}, 28), 
                new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 206)).append(ctaText).append(Base64DecryptUtils.decrypt(new byte[]{}, 63)).append(feedAd.getBrand()).toString());
        ad.setCtaText(feedAd.getCTAText());
        ad.setTitle(feedAd.getTitle());
        ad.setDescription(feedAd.getDescription());
        // An empty description falls back to the title, so the native view always has some body
        // text when a title exists.
        if (TextUtils.isEmpty(ad.getDescription())) {
            ad.setDescription(feedAd.getTitle());
        }
        ad.setIconUrl(feedAd.getIcon() == null ? null : feedAd.getIcon().getUrl());
        ad.setLabel(HexDecryptUtils.decrypt(new byte[]{}, 46));
        List<String> urls = new ArrayList();
        for (MMAdImage image : feedAd.getImageList()) {
            urls.add(image.getUrl());
        }
        ad.setImageUrls(urls);
        // Each listener holds this load listener, which lets release, click and show reach the
        // same AdInfo2 and loader.
        ad.setAdListener(new FeedAdReleaseListener(this));
        ad.setClickListener(new FeedAdClickListener(this, ad));
        ad.setExposureListener(new FeedAdExposureListener(this, ad));
        View videoView = feedAd.getVideoView(this.activity);
        // A video view from the SDK makes the ad renderable even without images. Otherwise the ad
        // fails unless it has a video URL, at least one image or a cover URL.
        if (videoView != null) {
            ad.setVideoView(videoView);
        } else if (ad.getVideoUrl() == null && ad.getImageUrls().size() == 0 && TextUtils.isEmpty(ad.getCoverUrl())) {
            // Nothing to render: no video, no images and no cover
            Logger4.info(HexDecryptUtils.decrypt(new byte[]{}, 123), 
                    Base64DecryptUtils.decrypt(new byte[]{}, 20));
            this.adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 76));
            return;
        }
        // The ad must be in the map before setAdCallback. BaseAdRequest.destroyAd clears the
        // dispatcher's data only when this map held the id, and getNativeAd reads from here.
        BaseAdRequest.getAdMap(this.request).put(this.adInfo.getId(), ad);
        this.request.setAdCallback(this.adInfo, ad);
    }

    @Override
    public void onFeedAdLoadError(MMAdError error) {
        Logger4.error(HexDecryptUtils.decrypt(new byte[]{}, 155), new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 10)).append(error.errorCode).append(Base64DecryptUtils.decrypt(new byte[]{}, 18)).append(error.externalErrorCode).append(HexDecryptUtils.decrypt(new byte[]{}, 169)).append(error.errorMessage).toString());
        // The reported code joins errorCode and externalErrorCode. reportRequestError marks the ad
        // failed and releases it.
        this.adInfo.reportRequestError(HexDecryptUtils.decrypt(new byte[]{}, 88), "", new StringBuilder(String.valueOf(error.errorCode)).append(HexDecryptUtils.decrypt(new byte[]{}, 236)).append(error.externalErrorCode).toString(), new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 17)).append(error.errorMessage).toString());
    }
}
