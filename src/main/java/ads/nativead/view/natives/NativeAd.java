package ads.nativead.view.natives;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.util.AdInfo2;

/**
 * A native ad's data as an adapter gives it (AdSource.getNativeAd): the native data that the
 * native-ad dispatcher's views bind, filled from the mediation SDK's feed ad, whose registered views
 * report its clicks and exposure.
 */
public class NativeAd extends CDKeyDialog {

    public String iconUrl;
    public String videoUrl;
    private Runnable adListener;
    private Runnable clickListener;
    private Runnable exposureListener;

    public NativeAd(Context context, AdInfo2 adInfo) {
        super(context, adInfo);
    }

    /** The views that a native view binds are registered with the feed ad. */
    public void bindAd(final MMFeedAd feedAd) {
        getViewBinder = new ActivityUtils() {
            @Override
            public void bindGroup(ViewGroup originalAdView, List<View> clickableViews, FrameLayout.LayoutParams layoutParams) {
                feedAd.registerView(originalAdView.getContext(), originalAdView, clickableViews, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        clickListener.run();
                    }

                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        exposureListener.run();
                    }
                });
            }
        };
    }

    public void setAdLogo(Bitmap logo) {
        adInfo2 = logo;
    }

    public void setCtaText(String text) {
        bannerView = text;
    }

    public void setTitle(String title) {
        activity = title;
    }

    public void setDescription(String description) {
        adView = description;
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    public void setLabel(String label) {
        contextLabel = label;
    }

    public void setImageUrls(List<String> urls) {
        bindView = urls;
    }

    public List<String> getImageUrls() {
        return bindView;
    }

    public void setVideoView(View view) {
        notifyShown = view;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return container;
    }

    /** Told when the data is released (its view closed). */
    public void setAdListener(Runnable listener) {
        adListener = listener;
    }

    public void setClickListener(Runnable listener) {
        clickListener = listener;
    }

    public void setExposureListener(Runnable listener) {
        exposureListener = listener;
    }

    @Override
    public void adView() {
        super.adView();
        if (adListener != null) {
            adListener.run();
        }
    }

    /** The data as the game reads it (getNativeData, the msg ad's result). */
    public String toJson() {
        try {
            return new JSONObject().put("id", getAdInfo().getId()).put("title", getTitle()).put("desc", getDescription())
                    .put("button", getButtonText()).put("icon", iconUrl).put("label", contextLabel)
                    .put("images", new JSONArray(bindView)).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
