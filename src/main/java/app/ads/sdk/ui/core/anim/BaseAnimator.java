/*
 * Holds one AnimatorSet plus the duration, repeat count and repeat mode to apply to it, while each
 * subclass fills the set in adInfo. Call prepare first, which resets the view and adds the
 * subclass animators, then startAnimation, which applies the stored settings and starts the set.
 * Setters return this so calls can be chained.
 */
package app.ads.sdk.ui.core.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimator {
  /**
   * Duration in milliseconds, applied to the whole set only when startAnimation runs.
   */
  public long activity = 1000;
  /**
   * Repeat count copied to each ValueAnimator child, where 0 plays once.
   */
  public int adView = 0;
  public int adInfo2 = ValueAnimator.RESTART;
  public AnimatorSet bindView = new AnimatorSet();

  public abstract void adInfo(View target);

  /**
   * 播放动画
   *
   * @param target 动画执行对象
   */
  public BaseAnimator prepare(View target) {
    dispatchShowReport(target);
    adInfo(target);
    return this;
  }

  /**
   * 重置view状态
   */
  public void dispatchShowReport(View target) {
    if (target != null) {
      target.setAlpha(1);
      target.setScaleX(1);
      target.setScaleY(1);
      target.setTranslationX(0);
      target.setTranslationY(0);
      target.setRotation(0);
      target.setRotationY(0);
      target.setRotationX(0);
    }
  }

  /**
   * 取消动画
   */
  public void adInfo2() {
    bindView.cancel();
  }

  public AnimatorSet container() {
    return bindView;
  }

  /**
   * 动画执行时间
   *
   * @param duration 时间毫秒
   */
  public BaseAnimator bannerView(long duration) {
    activity = duration;
    return this;
  }

  public BaseAnimator bindView(Interpolator interpolator) {
    bindView.setInterpolator(interpolator);
    return this;
  }

  /**
   * 设置重复次数
   *
   * @param repeatTimes 重复次数
   */
  public BaseAnimator bannerView(int repeatTimes) {
    adView = repeatTimes;
    return this;
  }

  /**
   * 动画重复模式
   *
   * @param repeatMode 模式
   */
  public BaseAnimator adView(int repeatMode) {
    this.adInfo2 = repeatMode;
    return this;
  }

  public boolean isAnimating() {
    return bindView.isRunning();
  }

  /**
   * 开始动画
   */
  public void startAnimation() {
    // Repeat settings go on each child because AnimatorSet has no repeat count of its own, and
    // children that are not ValueAnimator keep their own settings.
    for (Animator animator : bindView.getChildAnimations()) {
      if (animator instanceof ValueAnimator) {
        ValueAnimator valueAnimator = (ValueAnimator) animator;
        valueAnimator.setRepeatCount(adView);
        valueAnimator.setRepeatMode(adInfo2);
      }
    }

    bindView.setDuration(activity);
    bindView.start();
  }
}
