/*
 * Abstract base for template ad layouts, where subclasses supply their child views through the
 * provider getters. After inflation it runs the subclass's initViews and then clips the app icon
 * to a rounded outline, so the icon getter must already return its view by then. It lazily builds
 * one TemplateVideoView inside the subclass's image/video container, and it serves as its own ad
 * container.
 */
package app.ad.template.video;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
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

import adsdk.core.shared.base.internal.util.DimenUtils;
import sdk.ads.core.base.common.utils.device.EmptyMarker;
import adsdk.core.internal.base.common.template.ui.page.EndPageView;
import adsdk.core.internal.base.common.template.ui.page.TemplateViewProvider;

/**
 * 模板广告的显示视图
 */
public abstract class BaseTemplateView extends EventRecordRelativeLayout implements TemplateViewProvider {

    /**
     * Null until the first getVideoView call, which creates it; later calls reuse the same
     * instance.
     */
    public TemplateVideoView videoView;
    /**
     * Set through setScreenOrientation and, within this class, only read back by getOrientation.
     */
    public int orientation;

    public BaseTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateView(Context context) {
        super(context);
    }

    public BaseTemplateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //先初始化视图，再算圆角
        initViews();
        // Outline clipping exists only from API 21 (Lollipop), so older devices keep square icons;
        // initViews runs first because applyIconRounding asks the subclass's getAppIconView for
        // the icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyIconRounding();
        }

    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        this.orientation = screenOrientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * 初始化视图
     */
    public abstract void initViews();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    /**
     * 视频容器视图
     */
    @Override
    public TemplateVideoView getVideoView() {
        // The first call builds the view and attaches it, and later calls return that same
        // instance. If the container is null, the view is still created and returned but is never
        // attached, and a later call will not retry attaching it.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());
            FrameLayout videoContainer = getImageVideoContainer();
            if (videoContainer != null) {
                // Clearing the container first leaves the video view as its only child, filling it
                // and centred.
                videoContainer.removeAllViews();
                videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract EndPageView getEndPageView();

    /**
     * Gives the icon outline radius by passing 13.1 with the context to EmptyMarker.dpToPx;
     * subclasses may override it to change the rounding.
     */
    @Override
    public int getAppIconRoundingRadius() {
        return EmptyMarker.dpToPx(getContext(), 13.1f);
    }

    /**
     * The ad container is this layout itself.
     */
    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return this;
    }

    /**
     * Does nothing when the subclass returns no icon. Otherwise a DimenUtils built from
     * getAppIconRoundingRadius becomes the icon's outline provider and clipping to it is turned
     * on. These calls need API 21 or later, which onFinishInflate checks before calling.
     */
    public void applyIconRounding() {
        ViewFlipper appIcon = getAppIconView();
        if (appIcon != null) {
            appIcon.setOutlineProvider(new DimenUtils(getAppIconRoundingRadius()));
            appIcon.setClipToOutline(true);
        }

    }
}
