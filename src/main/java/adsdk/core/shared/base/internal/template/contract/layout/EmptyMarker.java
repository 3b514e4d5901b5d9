/*
 * Gives an interstitial template's controller typed access to the layout's views, the screen
 * orientation and the app icon's rounding radius, so the controller never deals with the layout
 * itself. It matches the reward page's getters for shared parts, but its skip countdown and video
 * view are interstitial types.
 */
package adsdk.core.shared.base.internal.template.contract.layout;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import ad.template.view.VideoTemplateView;

/**
 * The views of an interstitial template layout that the template's controller fills.
 */
public interface EmptyMarker {
    TextView getBrandView();
    TextView getSummaryView();
    MimoTemplateFiveElementsView getFiveElementsView();
    MimoTemplateAppInfoView getAppInfoView();
    TextView getDownloadView();
    FrameLayout getImageVideoContainer();
    ImageView getImageView();
    VideoTemplateView getVideoView();
    ImageView getVideoBackgroundView();
    ProgressBar getVideoProgressView();
    ImageView getVolumeBtnView();
    TextView getDspView();
    ViewGroup getBottomContentView();
    EventRecordRelativeLayout getAdContainer();
    /**
     * Unlike the reward page, this layout has a close button, a separate image view and a video
     * background view.
     */
    ImageView getCloseBtnView();
    InterstitialSkipCountDownView getSkipCountDownView();
    ViewFlipper getAppIconView();
    MimoTemplateMarkView getMarkView();
    MimoTemplateScoreView getScoreView();
    int getAppIconRoundingRadius();
    ViewGroup get();
    void setScreenOrientation(int screenOrientation);
}
