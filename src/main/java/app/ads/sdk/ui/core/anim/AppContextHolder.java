/*
 * Adds one float animation to the shared set whose keyframes swing with shrinking positive and
 * negative values and end back at 0.
 */
package app.ads.sdk.ui.core.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class AppContextHolder extends BaseAnimator {
  @Override
  public void adInfo(View target) {
    container().playTogether(
      ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 209), 0, 10, -10, 6, -6, 3, -3, 0)
    );
  }
}
