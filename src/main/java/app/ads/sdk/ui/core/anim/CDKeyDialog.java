/*
 * Builds an animation of two float properties from 0 to 1 that lasts 1250 ms and restarts forever.
 * A piecewise interpolator shapes its progress: it holds, then rises or overshoots, then settles
 * near 1 in shrinking swings. The reverse flag picks the opening segments.
 */
package app.ads.sdk.ui.core.anim;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class CDKeyDialog extends BaseAnimator {
  public boolean reverse;

  public CDKeyDialog(boolean reverse) {
    this.reverse = reverse;
    bannerView(1250L);
    bannerView(ValueAnimator.INFINITE);
    adView(ValueAnimator.RESTART);
  }

  @Override
  public void adInfo(View target) {
    container().playTogether(
      ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 105), 0, 1),
      ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 36), 0, 1)
    );


    // 分段插值曲线
    container().setInterpolator(new TimeInterpolator() {
      @Override
      public float getInterpolation(float t) {
        // Example: at t = 0.36 with reverse false, the result is 1 + 0.042 × 0.12 ≈ 1.005; with
        // reverse true it is 4.583 × 0.12 ≈ 0.55.
        if (t < 0.24) {
          return reverse ? 0 : 1;
        } else if (0.24 <= t && t < 0.48) {
          return reverse ? (4.583f * (t - 0.24f)) : 1 + (0.042f * (t - 0.24f));
        } else if (0.48 <= t && t < 0.664f) {
          // Both modes share the curve from here on: at t = 0.48 the reverse ramp reaches 4.583 ×
          // 0.24 ≈ 1.1, which matches this segment's start.
          return 1.1f - (0.924f * (t - 0.48f));
        } else if (t >= 0.664f && t < 0.8f) {
          return 0.93f + (0.81f * (t - 0.664f));
        } else if (t >= 0.8f && t < 0.88f) {
          return 1.04f - (1.06f * (t - 0.8f));
        } else if (t >= 0.85f && t <= 1.0f) {
          return 0.955f + (0.3f * (t - 0.85f));
        }
        return t;
      }
    });
  }
}
