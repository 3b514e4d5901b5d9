/*
 * Non-cancelable dialog showing dialog_privacy; it sets no listeners and ignores back presses and
 * outside taps, so code must close it.
 */
package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.jh.snwzl.mi.R;

/**
 * 隐私政策弹窗：提示文字、不同意、同意
 */
public class PrivacyDialog extends Dialog {

  public PrivacyDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_privacy);
    setCancelable(false);
  }
}
