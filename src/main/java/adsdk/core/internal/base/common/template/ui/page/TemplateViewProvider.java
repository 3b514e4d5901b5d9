/*
 * Gives a reward template's controller typed access to each view of the page: the video area, skip
 * countdown, progress, app info and score, bottom content, main page, end page and ad container.
 * Implementations own the layout and its inflation. The controller only reads views through these
 * getters, passes in the screen orientation and reads the icon's rounding radius. The interface
 * holds no state and sets no call order.
 */
package adsdk.core.internal.base.common.template.ui.page;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import app.ad.template.video.TemplateVideoView;

/**
 * The views of a reward template page that the template's controller fills.
 */
public interface TemplateViewProvider {
    void setScreenOrientation(int screenOrientation);
    RelativeLayout getAnimView();
    FrameLayout getImageVideoContainer();
    /**
     * The reward page's video view is TemplateVideoView, a different type from the
     * VideoTemplateView of the interstitial layout.
     */
    TemplateVideoView getVideoView();
    ImageView getVolumeBtnView();
    RewardSkipCountDownView getSkipCountDownView();
    ProgressBar getVideoProgressView();
    ViewFlipper getAppIconView();
    MimoTemplateMarkView getMarkView();
    TextView getBrandView();
    MimoTemplateFiveElementsView getFiveElementsView();
    TextView getSummaryView();
    HandGuideBtn getHandGuideView();
    TextView getDownloadView();
    TextView getDspView();
    MimoTemplateAppInfoView getAppInfoView();
    MimoTemplateScoreView getScoreView();
    ViewGroup getBottomContentView();
    ViewGroup getMainPageView();
    EndPageView getEndPageView();
    int getAppIconRoundingRadius();
    EventRecordRelativeLayout getAdContainer();
}
