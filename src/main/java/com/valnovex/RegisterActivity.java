/*
 * Runs an account registration screen. onCreate finds the views, creates the Handler stored in
 * adView and calls setupListeners. setupListeners attaches delayed validation watchers to the
 * account, confirm-password and ID fields, wires the back and register buttons, and finally calls
 * setupAgreementLinks. The register button reaches submitRegistration only once the agreement box
 * is checked, either directly or through a dialog button that checks it. The ID watcher and
 * submitRegistration share the activity field: the watcher writes the latest ID check result, and
 * submission compares that result before sending anything through AccountClient.
 */
package com.valnovex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import app.analytics.reporting.client.CDKeyDialog;
import app.sdk.bridge.GameSdkFacade;

import gamesdk.platform.account.ui.AccountClient;
import gamesdk.platform.account.ui.EmptyMarker;

public class RegisterActivity extends EmptyMarker {

    public ImageView backButton;
    public EditText accountInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText realNameInput;
    public EditText idNumberInput;
    public ImageView registerButton;
    public TextView agreementText;
    public CheckBox agreementCheckBox;

    /**
     * Tag used by the Log.i call in the account watcher.
     */
    public String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 46);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.accountInput = (EditText) findViewById(R.id.et_account);
        this.passwordInput = (EditText) findViewById(R.id.et_password);
        this.confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
        this.realNameInput = (EditText) findViewById(R.id.et_real_name);
        this.idNumberInput = (EditText) findViewById(R.id.et_id_number);
        this.registerButton = (ImageView) findViewById(R.id.tv_realname_register);
        this.agreementText = (TextView) findViewById(R.id.tv_agreement);
        this.agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // during onCreate. Every delayed check and every step after registration is posted through
        // it, so they all run on the UI thread.
        this.adView = new Handler();

        // Listeners are attached only after every view field is assigned, because setupListeners
        // and setupAgreementLinks dereference these fields immediately.
        setupListeners();
    }

    /**
     * Rebuilds the agreement text as a SpannableStringBuilder and places two ClickableSpans at
     * fixed offsets. One span opens the user agreement and the other opens the privacy policy,
     * both through GameSdkFacade.
     */
    public final void setupAgreementLinks() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(this.agreementText.getText().toString());

        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GameSdkFacade.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState without calling super replaces the default link
                // styling. The span is drawn red, and the default underline is not applied.
                ds.setColor(Color.RED);
            }
        };

        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GameSdkFacade.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // Fixed character ranges of the two links inside the agreement text
        ssb.setSpan(userAgreementClick, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Span ends are exclusive, so each link covers four characters: indices 6–9 and 11–14. If
        // the text is shorter than 15 characters, setSpan throws IndexOutOfBoundsException.
        ssb.setSpan(privacyPolicyClick, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans, so
        // the links would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ssb);
    }

    public final void setupListeners() {
        // Each watcher re-schedules its validation check 3 s after the last edit
        this.accountInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {

                Log.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 79) + editable.toString().trim());
                // Removing the pending runnable before posting it again debounces the check. For
                // example, edits at 0 s, 1 s and 2 s result in a single accountCheck run at 5 s,
                // three seconds after the last edit.
                adView.removeCallbacks(accountCheck);

                // The check is scheduled only when the trimmed text lacks the decrypted substring.
                // If the text contains it, the removal above leaves no account check pending.
                if (!editable.toString().trim().contains(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                    adView.postDelayed(accountCheck, 3000L);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });

        this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                adView.removeCallbacks(passwordCheck);

                // The comparison uses untrimmed text, and only edits to the confirm field trigger
                // it. Changing the password field afterwards does not reschedule passwordCheck.
                if (!passwordInput.getText().toString().equals(editable.toString())) {
                    adView.postDelayed(passwordCheck, 3000L);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });

        this.idNumberInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                adView.removeCallbacks(idCheck);
                // The validation result is kept in activity, and submitRegistration later compares
                // it against a decrypted value. Submission therefore reflects the last ID text
                // seen by this watcher.
                activity = CDKeyDialog.validateNumber(editable.toString().trim());

                if (!activity.equals(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
                    adView.postDelayed(idCheck, 3000L);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Fades the tapped view from transparent to opaque over 300 ms as press feedback.
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300L).start();

                // If the box is unchecked, a dialog that cannot be cancelled is shown. The neutral
                // button only dismisses it, so the screen stays open. The positive button checks
                // the box and then closes the screen.
                if (!agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 44))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 215))
                            .setCancelable(false)
                            .setNeutralButton(HexDecryptUtils.decrypt(new byte[]{}, 167), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 14), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create()
                            .show();
                } else {
                    finish();
                }
            }
        });

        this.registerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses the same 300 ms fade feedback as the back button.
                ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300L).start();

                // When the box is unchecked, the dialog's positive button checks it and continues
                // straight into submitRegistration. The neutral button leaves the form untouched.
                if (!agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(HexDecryptUtils.decrypt(new byte[]{}, 3))
                            .setMessage(HexDecryptUtils.decrypt(new byte[]{}, 99))
                            .setCancelable(false)
                            .setNeutralButton(Base64DecryptUtils.decrypt(new byte[]{}, 21), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 177), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    submitRegistration();
                                }
                            })
                            .create()
                            .show();
                } else {
                    submitRegistration();
                }
            }
        });

        setupAgreementLinks();
    }

    /**
     * Validates in a fixed order: empty account, password, confirmation, real name and ID number,
     * then the account substring, then password equality, then the stored ID result. The first
     * failure shows its message and returns, so at most one error appears per tap. Only when every
     * check passes is the register request sent.
     */
    public final void submitRegistration() {
        final String account = this.accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showError(HexDecryptUtils.decrypt(new byte[]{}, 85));
            return;
        }

        final String password = this.passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showError(HexDecryptUtils.decrypt(new byte[]{}, 167));
            return;
        }

        // The confirmation is trimmed here, unlike in its watcher. For example, "abc " and "abc"
        // count as equal at submission.
        String confirmPass = this.confirmPasswordInput.getText().toString().trim();
        if (confirmPass.length() == 0) {
            showError(Base64DecryptUtils.decrypt(new byte[]{}, 181));
            return;
        }

        String realName = this.realNameInput.getText().toString().trim();
        if (realName.length() == 0) {
            showError(HexDecryptUtils.decrypt(new byte[]{}, 134));
            return;
        }

        String idNumber = this.idNumberInput.getText().toString().trim();
        if (idNumber.length() == 0) {
            showError(HexDecryptUtils.decrypt(new byte[]{}, 178));
            return;
        }

        // The account must contain the decrypted substring; the account watcher uses the same kind
        // of test.
        if (!account.contains(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
            showError(Base64DecryptUtils.decrypt(new byte[]{}, 69));
            return;
        }

        if (!password.equals(confirmPass)) {
            showError(Base64DecryptUtils.decrypt(new byte[]{}, 11));
            return;
        }

        // Result of the last ID number check, set by the ID watcher
        if (!activity.equals(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
            // The stored ID check result is itself displayed as the error text.
            showError(activity);
            return;
        }

        // The progress dialog stays up until the register callback dismisses it, so the user
        // cannot resubmit while the request is pending.
        this.bindView = ProgressDialog.show(this, "", HexDecryptUtils.decrypt(new byte[]{}, 23));

        // Passes the trimmed account, password, real name and ID number. The confirmation value is
        // used only for the equality check above.
        AccountClient.getRegisterApi().register(account, password, realName, idNumber, new AccountClient.RegisterCallback() {
            @Override
            public void onResult(final int code, final String message, int pid) {
                bindView.dismiss();
                // The outcome is shown one second after the callback, on the UI thread through
                // adView.
                adView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            showError(Base64DecryptUtils.decrypt(new byte[]{}, 73));
                            // On code 0 the success message is shown, and one more second passes
                            // before the account is recorded and the screen closes. That makes
                            // about two seconds in total after the callback.
                            adView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the account string, captured as final above, is passed
                                    // to recordAccount. The password is not passed.
                                    deadline.recordAccount(account);
                                    finish();
                                }
                            }, 1000L);
                        } else {
                            // Any nonzero code shows a decrypted prefix followed by the server
                            // message, and the screen stays open so the user can retry.
                            showError(Base64DecryptUtils.decrypt(new byte[]{}, 144) + message);
                        }
                    }
                }, 1000L);
            }
        });
    }
}
