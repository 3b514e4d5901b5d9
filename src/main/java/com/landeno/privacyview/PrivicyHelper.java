/*
 * Shows a privacy-consent dialog whose tips text carries two tappable keywords, and records
 * consent so that check skips the dialog until the app's version code changes. check compares the
 * stored version code and agreement flag with the current version code, then either shows the
 * dialog or fires the confirm callback directly. In the dialog, the two keywords open the user
 * agreement and the privacy policy through a reflective call into app.sdk.bridge.GameSdkFacade.
 * Pressing agree runs the confirm callback and then stores the current version code and the flag;
 * pressing disagree only runs the cancel callback.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Method;

import sdk.ads.core.base.common.utils.device.EmptyMarker;

public class PrivicyHelper {

  private Context act;
  private OnSweetClickListener mCancelClickListener;
  private OnSweetClickListener mConfirmClickListener;

  public interface OnSweetClickListener {
    void onClick();
  }

  private static String SP_VERSION_CODE = "sp_version_code";
  private static long versionCode;
  /**
   * Static and set by check; the agree button later saves this value, so check must run first, or
   * the saved code is whatever the last check in the process read (0 if none ran).
   */
  private static long currentVersionCode;

  private static String SP_PRIVACY = "sp_privacy";
  private static boolean isCheckPrivacy;

  public PrivicyHelper(Context act) {
    this.act = act;
  }

  /**
   * 判断是否第一次进入app或者app版本更新，打开隐私政策弹窗
   */
  public void check() {
    currentVersionCode = EmptyMarker.getSelfVersionCode(act);
    // A missing entry falls back to 0L, and the stored value must be a Long for the cast.
    versionCode = (long) SPUtil.get(act, SP_VERSION_CODE, 0l);
    isCheckPrivacy = (boolean) SPUtil.get(act, SP_PRIVACY, false);
    // E.g. flag true with stored 7 and current 7 skips the dialog; current 8 shows it again, so
    // each new version asks once more.
    if (!isCheckPrivacy || versionCode != currentVersionCode) {
      showPrivacy();
    } else {
      if (mConfirmClickListener != null) {
        mConfirmClickListener.onClick();
      }
    }
  }

  public PrivicyHelper setCancelClickListener(OnSweetClickListener cancelClickListener) {
    this.mCancelClickListener = cancelClickListener;
    return this;
  }

  public PrivicyHelper setConfirmClickListener(OnSweetClickListener confirmClickListener) {
    this.mConfirmClickListener = confirmClickListener;
    return this;
  }

  public void showPrivacy() {
    showPrivacy(true);
  }

  public void showPrivacy(boolean isLandscape) {
    final PrivacyDialog dialog = new PrivacyDialog(act);

    // All three views are found by resource name, so the dialog layout must define
    // tv_privacy_tips, btn_exit and btn_enter.
    TextView tv_privacy_tips =
        dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "tv_privacy_tips"));
    TextView disagree =
        dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_exit"));
    TextView agree =
        dialog.findViewById(ResourceUtil.getId(act.getApplicationContext(), "btn_enter"));
    dialog.show();
    //tips
    String tips =
        act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips"));
    String key1 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key1"));
    String key2 = act.getResources().getString(ResourceUtil.getStringId(act.getApplicationContext(), "privacy_tips_key2"));
    // Only the first occurrence of each keyword is styled, and both must occur in tips: indexOf
    // returns -1 otherwise, and setSpan rejects a negative start.
    int firstIndex = tips.indexOf(key1);
    int secondIndex = tips.indexOf(key2);
    SpannableString spannableString = new SpannableString(tips);
    //文本颜色
    spannableString.setSpan(
        new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(),
            "colorBlue"))),
        firstIndex, firstIndex + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan(
        new ForegroundColorSpan(act.getResources().getColor(ResourceUtil.getColorId(act.getApplicationContext(),
            "colorBlue"))),
        secondIndex, secondIndex + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    //文本字体大小
    spannableString.setSpan((new AbsoluteSizeSpan(18, true)), firstIndex,
        firstIndex + key1.length(),
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan((new AbsoluteSizeSpan(18, true)), secondIndex,
        secondIndex + key2.length(),
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    // Clickable span over the first keyword; turning the underline off leaves the blue colour and
    // larger size as its only marks.
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(View view) {
        // Loads the facade by name at run time and creates one instance just to get its Class. It
        // then calls the static getInstance and calls openUserAgreement on the returned object.
        // Any failure, including an absent class, is caught, and the tap then does nothing.
        try {
          Class<?> aClass = Class.forName("app.sdk.bridge.GameSdkFacade").newInstance().getClass();
          Method getInstance = aClass.getMethod("getInstance");
          Object result = getInstance.invoke(aClass);
          Method openUserAgreement = aClass.getMethod("openUserAgreement");
          openUserAgreement.invoke(result);
        } catch (Exception e) {
        }
      }
    }, firstIndex, firstIndex + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(View view) {
        try {
          // Same reflective path as for the first keyword, but it ends in openPrivacyPolicy.
          Class<?> aClass = Class.forName("app.sdk.bridge.GameSdkFacade").newInstance().getClass();
          Method getInstance =
              aClass.getMethod("getInstance");
          Object result = getInstance.invoke(aClass);
          Method openPrivacyPolicy = aClass.getMethod("openPrivacyPolicy");
          openPrivacyPolicy.invoke(result);
        } catch (Exception e) {
        }
      }
    }, secondIndex, secondIndex + key2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    // The transparent highlight hides the flash on tap. LinkMovementMethod is what routes touches
    // to the ClickableSpans; without it, taps on the keywords do nothing.
    tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
    tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
    tv_privacy_tips.setText(spannableString);
    //宽度设置
    Display display = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    WindowManager.LayoutParams params =
        dialog.getWindow().getAttributes(); // positon:地址修改，width:宽度修改，height:高度修改
    // E.g. on a 1080 by 2400 display the dialog is 864 pixels wide and y is -360, which moves it
    // up from its default position.
    params.width = (int) (display.getWidth() * 0.8); // 弹窗宽度 屏幕宽度的 0.8
    params.y = -(int) (display.getHeight() * 0.15); // 弹窗上移屏幕高度的 0.15
    dialog.getWindow().setAttributes(params);
    disagree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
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
        // Saved only on agree and after the callback, so a dialog closed any other way shows again
        // at the next check.
        SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
        SPUtil.put(act, SP_PRIVACY, true);
      }
    });
  }
}
