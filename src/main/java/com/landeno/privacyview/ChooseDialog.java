/*
 * Non-cancelable dialog showing dialog_choose; back presses and outside taps do nothing, so it
 * stays until code closes it.
 */
package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;

import com.jh.snwzl.mi.R;

/**
 * 选择弹窗：退出、进入
 */
public class ChooseDialog extends Dialog {

  public ChooseDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_choose);
    setCancelable(false);
  }
}
