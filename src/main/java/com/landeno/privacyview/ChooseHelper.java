/*
 * Decides at check time whether to show a two-button choice dialog, and routes the user's choice
 * to callbacks supplied by the caller. check reads the stored version code and agreement flag
 * through SPUtil and compares them with the app's own version code. A mismatch or a missing
 * agreement shows the dialog; otherwise the confirm callback fires at once. Listeners are set
 * through chainable setters before check or showPrivacy runs. Neither button writes the flag or
 * the version code back.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;

import sdk.ads.core.base.common.utils.device.EmptyMarker;

public class ChooseHelper {

  private Context act;
  private OnSweetClickListener mCancelClickListener;
  private OnSweetClickListener mConfirmClickListener;

  public interface OnSweetClickListener {
    void onClick();
  }

  private static String SP_VERSION_CODE = "sp_version_code";
  /**
   * Static, so the values read by the last check are shared by every ChooseHelper instance.
   */
  private static long versionCode;
  private static long currentVersionCode;

  private static String SP_PRIVACY = "sp_privacy";
  private static boolean isCheckPrivacy;

  public ChooseHelper(Context act) {
    this.act = act;
  }

  /**
   * 判断是否第一次进入app或者app版本更新，打开隐私政策弹窗
   */
  public void check() {
    currentVersionCode = EmptyMarker.getSelfVersionCode(act);
    // A missing entry falls back to 0L, and the cast requires the stored value to be a Long.
    versionCode = (long) SPUtil.get(act, SP_VERSION_CODE, 0l);
    isCheckPrivacy = (boolean) SPUtil.get(act, SP_PRIVACY, false);
    // Either a missing agreement or any version change, up or down, opens the dialog; e.g. stored
    // 3 and current 4 shows it.
    if (!isCheckPrivacy || versionCode != currentVersionCode) {
      showPrivacy();
    } else {
      if (mConfirmClickListener != null) {
        mConfirmClickListener.onClick();
      }
    }
  }

  public ChooseHelper setCancelClickListener(OnSweetClickListener cancelClickListener) {
    this.mCancelClickListener = cancelClickListener;
    return this;
  }

  public ChooseHelper setConfirmClickListener(OnSweetClickListener confirmClickListener) {
    this.mConfirmClickListener = confirmClickListener;
    return this;
  }

  public void showPrivacy() {
    // The buttons are looked up by resource name, so the dialog's layout must define the ids
    // btn_exit and btn_enter.
    final ChooseDialog dialog = new ChooseDialog(act);

    TextView disagree =
        dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_exit"));
    TextView agree =
        dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));
    dialog.show();

    //宽度设置
    Display display = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    WindowManager.LayoutParams params =
        dialog.getWindow().getAttributes(); // positon:地址修改，width:宽度修改，height:高度修改
    // E.g. a 1080-pixel-wide portrait display gives 810; in landscape the 0.45 factor replaces
    // this, so a 2340-pixel width gives 1053.
    params.width = (int) (display.getWidth() * 0.75); // 弹窗宽度 屏幕宽度的 0.75
    if (ScreenUtils.isLandscape()) {
      params.width = (int) (display.getWidth() * 0.45); // 弹窗宽度 屏幕宽度的 0.45
    }
    dialog.getWindow().setAttributes(params);
    disagree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The callback runs before dismiss, so it is called while the dialog is still showing.
        if (mCancelClickListener != null) {
          mCancelClickListener.onClick();
        }
        dialog.dismiss();
      }
    });
    agree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mConfirmClickListener != null) {
          mConfirmClickListener.onClick();
        }
        dialog.dismiss();
      }
    });
  }
}
