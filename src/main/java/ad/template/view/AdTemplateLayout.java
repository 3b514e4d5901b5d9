/*
 * Abstract base layout for ad templates, where subclasses supply the concrete child views through
 * the abstract getters and wire them up in initViews right after inflation. This class creates the
 * image or video media view on demand inside the container returned by getImageVideoContainer. It
 * resizes that container to a 16:9 or 9:16 shape after every measure, and clips the ad container
 * and app icon to rounded outlines. setScreenOrientation stores the orientation and resizes the ad
 * container and video background, and getVideoView reads the stored value when it first builds the
 * video view.
 */
package ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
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

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.shared.base.internal.util.DimenUtils;
import sdk.lib.core.common.base.utils.ResourceIds;
import adsdk.core.shared.base.internal.template.contract.layout.EmptyMarker;

public abstract class AdTemplateLayout extends RelativeLayout implements EmptyMarker {
    /**
     * Null until the first getImageView call that finds a media container; after that the same
     * instance is returned.
     */
    public ImageView imageView;
    /**
     * Null until the first getVideoView call that finds a media container; built with the
     * orientation stored at that moment.
     */
    public VideoTemplateView videoView;
    /**
     * A Configuration.ORIENTATION_* value written by setScreenOrientation; it must be set before
     * the first getVideoView call to reach the video view.
     */
    public int screenOrientation;

    public AdTemplateLayout(Context context) {
        super(context);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public ImageView getImageView() {
        final ViewGroup imageVideoContainer = getImageVideoContainer();
        // Without a media container neither media view is created, and the cached field stays
        // null.
        if (imageVideoContainer == null) {
            return null;
        }

        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tags the image with the picture click-area tag, under a key resolved at runtime, so
            // clicks on it count as picture clicks.
            imageView.setTag(ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 170)),
                    ClickAreaType.TYPE_PICTURE.getTag());
            // Clearing first means the container holds only the most recently created media view,
            // so creating this image detaches a video view made earlier, and the reverse.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(imageView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public VideoTemplateView getVideoView() {
        final ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }

        if (videoView == null) {
            videoView = new VideoTemplateView(getContext());
            // The orientation is applied once at creation, so a later setScreenOrientation call
            // does not reach an existing video view.
            videoView.applyScreenOrientation(getScreenOrientation());
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(videoView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER));
        }
        return videoView;
    }

    @Override
    public abstract ImageView getVideoBackgroundView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    public abstract void initViews();

    public abstract int getLandscapeAdContainerWidth();

    public abstract int getPortraitAdContainerWidth();

    /**
     * Defaults to the 16:9 landscape shape in adjustVideoSize; a subclass returns true to get
     * 9:16.
     */
    public boolean isVerticalVideo() {
        return false;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The icon corner radius is 13.1 dp passed through dpToPx, used by roundAppIcon.
        return sdk.ads.core.base.common.utils.device.EmptyMarker.dpToPx(getContext(), 13.1f);
    }

    // Sizes the media container to a 9:16 (vertical) or 16:9 aspect ratio of its measured width.
    public void adjustVideoSize() {
        final ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageVideoContainer.getLayoutParams();
        // A container with no params yet gets new RelativeLayout params, whose width and height
        // are overwritten just below.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        final int adjustWidth = imageVideoContainer.getMeasuredWidth();
        final boolean isVerticalVideo = isVerticalVideo();
        layoutParams.width = adjustWidth;
        // Integer arithmetic truncates: a measured width of 1080 gives 1080*9/16 = 607 in
        // landscape and 1080*16/9 = 1920 for vertical video, while a width of 0 before any measure
        // gives height 0.
        layoutParams.height = isVerticalVideo ? (adjustWidth * 16 / 9) : (adjustWidth * 9 / 16);
        imageVideoContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs before rounding so the getters return the inflated children that
        // roundAdContainer and roundAppIcon clip.
        initViews();
        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices keep
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAdContainer();
            roundAppIcon();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is recomputed from the width just measured; setLayoutParams requests another
        // layout, so the new height takes effect on the following pass.
        adjustVideoSize();
    }

    public void roundAppIcon() {
        final ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            // The outline provider is built from the radius, and setClipToOutline makes the
            // flipper's children draw inside that rounded outline.
            appIconView.setOutlineProvider(new DimenUtils(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    public void roundAdContainer() {
        final ViewGroup adContainer = getAdContainer();
        if (adContainer != null) {
            // The ad container is rounded with a fixed 6.54 dp radius passed through dpToPx.
            adContainer.setOutlineProvider(new DimenUtils(sdk.ads.core.base.common.utils.device.EmptyMarker.dpToPx(getContext(), 6.54f)));
            adContainer.setClipToOutline(true);
        }
    }

    @Override
    public ViewGroup get() {
        // The template's root view group is this layout itself.
        return this;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // Stored before the null check so getVideoView still sees the orientation when there is no
        // ad container.
        this.screenOrientation = screenOrientation;
        final ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Only ORIENTATION_PORTRAIT selects the portrait width; landscape and any other value,
        // such as ORIENTATION_UNDEFINED, select the landscape width.
        layoutParams.width = this.screenOrientation == Configuration.ORIENTATION_PORTRAIT ? getPortraitAdContainerWidth()
                : getLandscapeAdContainerWidth();
        adContainer.setLayoutParams(layoutParams);

        final ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            final ViewGroup.LayoutParams params = videoBackgroundView.getLayoutParams();
            // Here only ORIENTATION_LANDSCAPE gets the tall layout, so an undefined orientation
            // gets the landscape container width above but the portrait background layout.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(params);
        }
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }
}
