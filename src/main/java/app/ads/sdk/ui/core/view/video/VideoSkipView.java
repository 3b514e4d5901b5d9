/*
 * Drives a countdown label and a mute toggle shown over a template video player. activity inflates
 * the layout once, binds the label and mute icon, and registers this object as the player's
 * listener. After that, each progress callback stores the position and duration, rewrites the
 * label with the seconds left, and appends an extra string when adInfo2() allows skipping. The
 * start and end callbacks track whether playback finished, and adInfo() combines that with a
 * 30-second threshold.
 */
package app.ads.sdk.ui.core.view.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import core.ad.media.template.video.player.TemplateVideoBase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ads.sdk.core.common.util.ActivityLifecycleDispatcher;
import sdk.lib.core.common.base.utils.ResourceIds;

/**
 * 视频跳过按钮视图
 */
public class VideoSkipView implements View.OnClickListener, TemplateVideoBase.VideoListener {
  public Context adView;
  public TextView bindView;
  public ImageView adInfo2;
  public long container;
  public long bannerView;
  public View activity;
  public boolean dispatchShowReport;
  public TemplateVideoBase adInfo;

  public VideoSkipView(Context context, TemplateVideoBase videoMediaView) {
    adView = context;
    adInfo = videoMediaView;
  }

  public void activity(ViewGroup container) {
    // The guard stops repeat calls from inflating a second copy or registering the listeners
    // again. bindView(boolean) and onProgressUpdate use the views without null checks, so this
    // must run first.
    if (activity == null) {
      activity = ActivityLifecycleDispatcher.inflateInto(adView, ResourceIds.getLayoutId(Base64DecryptUtils.decrypt(new byte[]{}, 105)), container);
      bindView = (TextView) ActivityLifecycleDispatcher.findAndBind(activity, ResourceIds.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 127)), ClickAreaType.TYPE_COUNTDOWN);
      adInfo2 = (ImageView) ActivityLifecycleDispatcher.findChild(activity, ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
      adInfo2.setOnClickListener(this);
      adInfo.setOnVideoAdListener(this);
    }
  }

  public void bindView(boolean mute) {
    adInfo.setMute(mute);
    // The icon is selected while sound is on, the inverse of the mute flag passed to the player.
    adInfo2.setSelected(!mute);
  }

  public boolean adInfo2() {
    if (adInfo == null) {
      return false;
    }
    BaseAdInfo baseAdInfo = adInfo.getAdInfo();
    if (baseAdInfo == null) {
      return false;
    }
    // Passes the last recorded position and duration in milliseconds, plus fixed arguments of 30,
    // 30 and false.
    return baseAdInfo.isShowSkipButton(container, bannerView, 30 * 1L, 30 * 1L, false);
  }

  public boolean adInfo() {
    // True once playback has ended, or once the recorded position reaches 30000 ms even if the
    // video is still playing.
    return dispatchShowReport || container >= 30 * 1000L;
  }

  public void bindView(View.OnClickListener listener) {
    if (bindView != null) {
      bindView.setOnClickListener(listener);
    }
  }

  @Override
  public void onVideoPrepared() {

  }

  @Override
  public void onVideoStart() {
    dispatchShowReport = false;
  }

  @Override
  public void onVideoBuffering() {

  }

  @Override
  public void onVideoPause() {

  }

  @Override
  public void onVideoResume() {

  }

  @Override
  public void onVideoEnd() {
    dispatchShowReport = true;
  }

  @Override
  public void onVideoRelease() {

  }

  @Override
  public void onProgressUpdate(int currentPosition, int duration) {
    this.container = currentPosition;
    this.bannerView = duration;
    // Remaining milliseconds are clamped at 0 and then rounded to whole seconds: a duration of
    // 15000 and a position of 12400 leave 2600, so the label shows 3.
    long leftSecond = Math.round((double) Math.round(Math.max(duration - currentPosition, 0) / 1000.0));
    String txt = leftSecond + Base64DecryptUtils.decrypt(new byte[]{}, 165);
    if (adInfo2()) {
      txt += Base64DecryptUtils.decrypt(new byte[]{}, 4);
    }
    bindView.setText(txt);
  }

  @Override
  public void onMuteChanged(boolean mute) {
    bindView(mute);
  }

  @Override
  public void hideMuteButton() {
    if (adInfo2 != null) {
      adInfo2.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == ResourceIds.resolveId(Base64DecryptUtils.decrypt(new byte[]{}, 236))) {
      // Toggles from the player's current flag; bindView(boolean) then updates both the player and
      // the icon.
      bindView(!adInfo.muted);
    }
  }
}
