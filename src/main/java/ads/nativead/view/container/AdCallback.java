package ads.nativead.view.container;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ads.nativead.view.util.AdInfo2;

/**
 * A native ad's data as its views bind it (CDKeyDialog holds it): texts, images, media view, the
 * binding of the clickable views, and the release.
 */
public interface AdCallback {
    AdInfo2 getAdInfo();

    String getTitle();

    String getDesc();

    String getDescription();

    String getButtonText();

    Bitmap getIconBitmap();

    Bitmap getImageBitmap();

    Bitmap getBackgroundBitmap();

    String getCoverImageUrl();

    List<String> getViewBinder();

    View notifyAdShown();

    String bannerView();

    String startTime();

    void setDownloadListener(CDKeyDialog.PayResultListener listener);

    void setContext(CDKeyDialog.EmptyMarker callback);

    void animated(ViewGroup originalAdView, List<View> clickableViews, ViewGroup.LayoutParams layoutParams);

    void adView();
}
