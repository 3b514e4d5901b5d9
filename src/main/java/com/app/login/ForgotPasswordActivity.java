/*
 * Collects an account, a new password with its confirmation and a code, checks them on the device,
 * then asks AccountService to reset the password and reports the result on the UI thread. onCreate
 * binds the views and creates the Handler that the delayed field checks and the reset callback
 * post through, then calls setupListeners to attach the text watchers and button handlers. The
 * code watcher writes its validation result into the inherited activity field, and submit compares
 * that field before any request is sent. On success the account is saved and the screen closes one
 * second later.
 */
package com.app.login;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import app.analytics.reporting.client.CDKeyDialog;

import sdk.core.account.ui.AccountService;
import sdk.core.account.ui.EmptyMarker;

public class ForgotPasswordActivity extends EmptyMarker {

    public EditText accountInput;
    public EditText passwordInput;
    public EditText codeInput;
    public ImageView backButton;
    public ImageView realNameButton;
    public EditText confirmPasswordInput;
    /**
     * Read only by the account watcher's Log.i call, through getLogTag.
     */
    public String logTag = HexDecryptUtils.decrypt(new byte[] {}, 44);

    /**
     * Static entry point for submit, used by the realNameButton click handler, so that button
     * submits the form.
     */
    public static void triggerSubmit(ForgotPasswordActivity screen) {
        screen.submit();
    }

    public static String getLogTag(ForgotPasswordActivity screen) {
        return screen.logTag;
    }

    public static EditText getPasswordInput(ForgotPasswordActivity screen) {
        return screen.passwordInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_);
        this.backButton = findViewById(R.id.mgm);
        this.accountInput = findViewById(R.id.ngw);
        this.passwordInput = findViewById(R.id.vb2);
        this.confirmPasswordInput = findViewById(R.id.vi5);
        this.codeInput = findViewById(R.id.rz5);
        this.realNameButton = findViewById(R.id.tv_realname_login);
        // Created on the main thread, so every runnable posted to it runs on the UI thread; it
        // must exist before a watcher fires or submit runs.
        this.adView = new Handler();
        setupListeners();
    }


    /**
     * Checks run in a fixed order and the first failure shows one toast and returns: empty
     * account, empty password, empty confirmation, empty code, account missing a required
     * substring, mismatched passwords, then the stored code result. All fields are trimmed first,
     * so "   " counts as empty, and "abc " matches "abc".
     */
    public final void submit() {
        String account = accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 94));
            return;
        }
        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 161));
            return;
        }
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 57));
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 6));
            return;
        }
        if (!account.contains(Base64DecryptUtils.decrypt(new byte[] {}, 242))) {
            showToast(HexDecryptUtils.decrypt(new byte[] {}, 45));
            return;
        }
        if (!password.equals(confirmPassword)) {
            showToast(Base64DecryptUtils.decrypt(new byte[] {}, 215));
            return;
        }
        // The code field's validation result is kept in the base class
        if (!this.activity.equals(HexDecryptUtils.decrypt(new byte[] {}, 116))) {
            showToast(this.activity);
            return;
        }
        // Kept in bindView so the callback below can dismiss it.
        this.bindView = ProgressDialog.show(this, "", Base64DecryptUtils.decrypt(new byte[] {}, 206));
        AccountService.instance().resetPassword(account, password, code, new AccountService.ResultCallback() {

            @Override
            public void onResult(final int code, final String message, int userId) {
                // Posting through adView runs the dismissal and toasts on the thread that created
                // it in onCreate, whatever thread delivers onResult.
                ForgotPasswordActivity.this.adView.post(new Runnable() {

                    @Override
                    public void run() {
                        ForgotPasswordActivity.this.bindView.dismiss();
                        // Only code 0 counts as success; any other code shows a fixed prefix
                        // followed by the message from the service.
                        if (code == 0) {
                            ForgotPasswordActivity.this.showToast(HexDecryptUtils.decrypt(new byte[] {}, 245));
                            // Waits 1000 ms after the success toast, then saves the account and
                            // closes the screen.
                            ForgotPasswordActivity.this.adView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    EmptyMarker.deadline.saveAccount(account);
                                    ForgotPasswordActivity.this.finish();
                                }
                            }, 1000L);
                        } else {
                            ForgotPasswordActivity.this.showToast(HexDecryptUtils.decrypt(new byte[] {}, 146) + message);
                        }
                    }
                });
            }
        });
    }

    // Each field schedules its check 3 s after the last edit
    public final void setupListeners() {
        this.accountInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable s) {
                Log.i(ForgotPasswordActivity.getLogTag(ForgotPasswordActivity.this), HexDecryptUtils.decrypt(new byte[] {}, 212) + s.toString().trim());
                // Removing the pending check before posting again means only the check from the
                // latest edit runs.
                ForgotPasswordActivity.this.adView.removeCallbacks(ForgotPasswordActivity.this.accountCheck);
                // No check is scheduled once the trimmed text contains the required substring.
                if (!s.toString().trim().contains(HexDecryptUtils.decrypt(new byte[] {}, 171))) {
                    ForgotPasswordActivity.this.adView.postDelayed(ForgotPasswordActivity.this.accountCheck, 3000L);
                }
            }
        });
        this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable s) {
                // Compares the untrimmed texts, unlike submit, so "abc" and "abc " schedule a
                // check here.
                ForgotPasswordActivity.this.adView.removeCallbacks(ForgotPasswordActivity.this.passwordCheck);
                if (!ForgotPasswordActivity.getPasswordInput(ForgotPasswordActivity.this).getText().toString().equals(s.toString())) {
                    ForgotPasswordActivity.this.adView.postDelayed(ForgotPasswordActivity.this.passwordCheck, 3000L);
                }
            }
        });
        this.codeInput.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void afterTextChanged(Editable s) {
                ForgotPasswordActivity.this.adView.removeCallbacks(ForgotPasswordActivity.this.codeCheck);
                // Recomputed on every edit, so submit always sees the result for the latest code
                // text.
                ForgotPasswordActivity.this.activity = CDKeyDialog.validateNumber(s.toString().trim());
                // The check is scheduled only while the result differs from this constant.
                if (!ForgotPasswordActivity.this.activity.equals(HexDecryptUtils.decrypt(new byte[] {}, 200))) {
                    ForgotPasswordActivity.this.adView.postDelayed(ForgotPasswordActivity.this.codeCheck, 3000L);
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts a 300 ms fade-in from alpha 0 to 1, then closes the screen.
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[] {0.0F, 1.0F}).setDuration(300L).start();
                ForgotPasswordActivity.this.finish();
            }
        });
        this.realNameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[] {0.0F, 1.0F}).setDuration(300L).start();
                ForgotPasswordActivity.triggerSubmit(ForgotPasswordActivity.this);
            }
        });
    }
}
