/*
 * Shows an age-rating notice as a centered, dialog-sized window and decides how the user may leave
 * it. onCreate fills the age labels and rating badge from AgeConfig, builds the linked notice text
 * with createSpannableString, and sends every button tap to onClick. onClick uses each button's
 * tag and the agreement flag to either finish at once, finish through closeDialog, or open a
 * confirmation dialog through showCancelDialog. The field flag holds the age flag from AgeConfig,
 * companyIndex comes from the launching intent, and rootView is hidden while the confirmation
 * dialog is up.
 */
package com.bellatro;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import app.app.CDKeyDialog;
import app.app.widget.EmptyMarker;
import app.sdk.core.util.common.Logger4;
import app.common.core.core.EmptyMarker.BaseAdRequest;
import app.common.core.core.config.AgeConfig;

public class AgeVerifyActivity extends FragmentActivity implements View.OnClickListener {
    private View rootView = null;
    private Dialog cancelDialog;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * flag is the age flag from AgeConfig, not the agreement flag, and it picks the badge image
     * and the URL opened by the badge. companyIndex is passed to every link opened from the notice
     * text.
     */
    public int flag = 0, companyIndex = 0;
    private Button closeBtn;
    private ImageView ageAppropriateTips;
    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 90);

    /**
     * Exit path that calls release() and clear() on CDKeyDialog. The accepting paths call reset()
     * and closeAll() instead, so the two ways out leave the CDKeyDialog state differently.
     */
    private void closeDialog() {

        CDKeyDialog.getInstance(this).release();
        if (CDKeyDialog.getInstance(this).activeQueue != null) {
            CDKeyDialog.getInstance(this).activeQueue.clear();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog at 330 wide with content height from the vxr layout. A null
     * listener leaves its button with no click handler. The title text always comes from
     * createSpannableString(1), not from the title argument.
     */
    private Dialog createMyDialog(Context context, String title, String positiveBtnTxt, String negativeBtnTxt, final View.OnClickListener positiveClickListener, final View.OnClickListener negativeClickListener, final View.OnClickListener closeClickListener) {

        Dialog dialog = new EmptyMarker(context, 330.0F, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.vxr, R.style.fj_);
        dialog.setContentView(R.layout.vxr);
        TextView dialog_title = dialog.findViewById(R.id.jc_);
        Button btnPositive = dialog.findViewById(R.id.btn_positive);
        Button btnNegative = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView closeBtn = dialog.findViewById(R.id.q52);
        // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
        dialog_title.setMovementMethod(LinkMovementMethod.getInstance());
        dialog_title.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(positiveBtnTxt);
        btnNegative.setText(negativeBtnTxt);
        if (positiveClickListener != null) {
            btnPositive.setOnClickListener(positiveClickListener);
        }
        if (negativeClickListener != null) {
            btnNegative.setOnClickListener(negativeClickListener);
        }
        if (closeClickListener != null) {
            closeBtn.setOnClickListener(closeClickListener);
        }
        return dialog;
    }

    /**
     * Returns the notice text with two or three linked, colored ranges at fixed character offsets
     * into a string resource. Type 0 gives ranges [7,13), [14,20) and [21,29). Type 1 gives [2,6),
     * [7,11) and [12,18). The chosen resource must be at least as long as the last range it gets,
     * for example 29 chars for type 0 with a company name, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String companyName = AgeConfig.getInstance().getCompanyName();
        String header;
        int header_start, header_password, header_privacy;
        int end = 6;
        int end_end = 8;
        header_start = 7;
        header_password = 14;
        header_privacy = 21;
        if (type == 1) {
            header_start = 2;
            header_password = 7;
            header_privacy = 12;
            end_end = 6;
            end = 4;

        }
        // An empty or null company name picks the resource without the third link, and type 1 then
        // replaces this choice with its own pair of resources.
        if (TextUtils.isEmpty(companyName)) {
            header = getResources().getString(R.string.yao);
        } else {
            header = getResources().getString(R.string.fkg);
        }
        if (type == 1) {
            if (TextUtils.isEmpty(companyName)) {
                header = getResources().getString(R.string.hh_);
            } else {
                header = getResources().getString(R.string.hnx);
            }
        }
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(header);
        // Color spans cover the same ranges as the clickable spans below. The third range is
        // colored only when a company name exists.
        if (TextUtils.isEmpty(companyName)) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 182))), header_start, header_start + end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 210))), header_password, header_password + end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            span.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 120))), header_start, header_start + end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 68))), header_password, header_password + end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 17))), header_privacy, header_privacy + end_end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The first link opens the age detail page and the second opens the age rules page. The
        // third link opens the privacy page and is attached only when a company name is set. Each
        // reads companyIndex when tapped, so it uses the value set in onCreate.
        ClickableSpan one = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseAdRequest.feedAds(Base64DecryptUtils.decrypt(new byte[]{}, 193));
                app.common.core.core.app.EmptyMarker.getInstance().openAgeDetail(AgeVerifyActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 162)));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan second_agreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                app.common.core.core.app.EmptyMarker.getInstance().openAgeRules(AgeVerifyActivity.this, companyIndex);
                BaseAdRequest.feedAds(HexDecryptUtils.decrypt(new byte[]{}, 241));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 169)));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan third_privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                app.common.core.core.app.EmptyMarker.getInstance().openPrivacy(AgeVerifyActivity.this, companyIndex);
                BaseAdRequest.feedAds(HexDecryptUtils.decrypt(new byte[]{}, 108));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 90)));
                ds.setUnderlineText(false);
            }
        };
        // Flag 0 is passed for the clickable ranges, unlike the exclusive-inclusive flag used for
        // the colors.
        span.setSpan(one, header_start, header_start + end, 0);
        span.setSpan(second_agreement, header_password, header_password + end, 0);
        if (!TextUtils.isEmpty(companyName)) {
            span.setSpan(third_privacy, header_privacy, header_privacy + end_end, 0);
        }
        return span;
    }

    /**
     * Reads the agreement flag and maps -1 to 6, so a missing value acts as the strictest case.
     * Under 6, the negative button is shown, both close and negative open the confirmation dialog,
     * and its negative button then exits.
     */
    private int getAgreementFlag() {
        int givenFlag = app.common.core.core.app.EmptyMarker.getInstance().getFlagValue();
        if (givenFlag == -1)
            return 6;
        return givenFlag;
    }

    /**
     * The parameter flag shadows the age-flag field. The dialog cannot be dismissed by back or
     * outside taps, so the user must choose one of its three buttons.
     */
    private void showCancelDialog(final int flag) {
        BaseAdRequest.feedAds(HexDecryptUtils.decrypt(new byte[]{}, 8));
        cancelDialog = createMyDialog(this, "", getString(R.string.mmg), getString(R.string.ivn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdRequest.feedAds(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                cancelDialog.cancel();
                CDKeyDialog.getInstance(AgeVerifyActivity.this).reset();
                if (CDKeyDialog.getInstance(AgeVerifyActivity.this).activeQueue != null) {
                    CDKeyDialog.getInstance(AgeVerifyActivity.this).activeQueue.closeAll();
                }
                finish();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdRequest.feedAds(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                // Under agreement flags 3 and 6, declining here exits through closeDialog. Under
                // flags 2 and 5, it only dismisses the dialog and shows the notice again.
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAdRequest.feedAds(HexDecryptUtils.decrypt(new byte[]{}, 142));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);

            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The notice is hidden rather than gone, so its layout space is kept while the dialog is
        // up. Every path that returns to the notice makes it visible again.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The three buttons carry Integer tags 1 (close), 2 (positive) and 3 (negative). The badge
        // has no tag and is handled in the else branch.
        if (v.getTag() != null) {
            int tag = (int) v.getTag();
            switch (tag) {
                case 1:
                    BaseAdRequest.feedAds(HexDecryptUtils.decrypt(new byte[]{}, 58));
                    // This local flag is the agreement flag and shadows the age-flag field. Close
                    // opens the confirmation dialog for flags 2, 3, 5 and 6 and otherwise exits
                    // through closeDialog.
                    int flag = getAgreementFlag();
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    BaseAdRequest.feedAds(HexDecryptUtils.decrypt(new byte[]{}, 172));
                    CDKeyDialog.getInstance(AgeVerifyActivity.this).reset();
                    if (CDKeyDialog.getInstance(AgeVerifyActivity.this).activeQueue != null) {
                        CDKeyDialog.getInstance(AgeVerifyActivity.this).activeQueue.closeAll();
                    }
                    finish();
                    break;
                case 3:
                    BaseAdRequest.feedAds(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    int flag_ = getAgreementFlag();
                    // Negative opens the confirmation only for flags 5 and 6. It is visible only
                    // for flags 4 to 6, so a tap under flag 4 exits directly.
                    if (flag_ == 5 || flag_ == 6) {
                        showCancelDialog(flag_);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            if (v.getId() == R.id.s3x) {
                // Here flag is the age-flag field, so the URL depends on the rating shown. An
                // empty or null URL does nothing.
                String url = AgeConfig.getInstance().getAgeUrl(AgeVerifyActivity.this, flag);
                if (!TextUtils.isEmpty(url)) {
                    AgeConfig.getInstance().openUrl(AgeVerifyActivity.this, url);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the buttons are the only way to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int version = this.getApplicationInfo().targetSdkVersion;
        // When the app targets P or later and the device runs O or O_MR1, the code only logs and
        // does not set the orientation. All other cases take the orientation from AgeConfig.
        if (version >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 199));
        } else {
            this.setRequestedOrientation(AgeConfig.getInstance().getOrientation());
        }
        // AgeConfig is attached before super.onCreate, so it already holds this activity during
        // the rest of setup.
        AgeConfig.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kt6);
        rootView = findViewById(R.id.k9p);
        // The window size and gravity are set after setContentView and make the activity full
        // width, content height and centered.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView adult = findViewById(R.id.kco);
        TextView child = findViewById(R.id.e7n);
        TextView oldMan = findViewById(R.id.wgg);
        // All three age labels start hidden. A null or empty tag list shows only the child label.
        // Otherwise each tag is tested for three substrings, and one tag can show several labels.
        adult.setVisibility(View.GONE);
        child.setVisibility(View.GONE);
        oldMan.setVisibility(View.GONE);
        String[] tag = AgeConfig.getInstance().getAgeTags();
        if (tag == null || tag.length <= 0) {
            child.setVisibility(View.VISIBLE);
            child.setText(getResources().getString(R.string.bj4) + getResources().getString(R.string.p7a));
        } else {
            for (int index = 0; index < AgeConfig.getInstance().getAgeTags().length; index++) {
                String t = AgeConfig.getInstance().getAgeTags()[index];
                if (t.contains(HexDecryptUtils.decrypt(new byte[]{}, 247))) {
                    child.setVisibility(View.VISIBLE);
                    child.setText(getResources().getString(R.string.bj4) + getResources().getString(R.string.p7a));
                }
                if (t.contains(HexDecryptUtils.decrypt(new byte[]{}, 220))) {
                    adult.setVisibility(View.VISIBLE);
                    adult.setText(getResources().getString(R.string.mmv) + getResources().getString(R.string.adh));
                }
                if (t.contains(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                    oldMan.setVisibility(View.VISIBLE);
                    oldMan.setText(getResources().getString(R.string.vew) + getResources().getString(R.string.oxo));
                }
            }
        }
        // The intent extra defaults to 0 when absent. It is read before the notice text is built.
        companyIndex = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 164), 0);
        TextView tipsTxt = findViewById(R.id.zt9);
        tipsTxt.setMovementMethod(LinkMovementMethod.getInstance());
        tipsTxt.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.s37);
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.xrl);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.v_1);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.s3x);
        Logger4.isProductionBuild(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 76) + AgeConfig.getInstance().getAgeFlag());
        // Age flags 1 to 3 each pick a badge image. Any other value hides the badge, so it cannot
        // be tapped.
        flag = AgeConfig.getInstance().getAgeFlag();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.wxz));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.d51));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.ki));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int else_flag = getAgreementFlag();
        if (else_flag == 4 || else_flag == 5 || else_flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        // BaseAdRequest.init runs before the last feedAds call in this method.
        BaseAdRequest.init(this);
        BaseAdRequest.feedAds(Base64DecryptUtils.decrypt(new byte[]{}, 250));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
