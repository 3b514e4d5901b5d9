/*
 * Login screen that reports to the game through a static pending callback: open stores the
 * callback and starts the screen, and the login button sends the trimmed account and the raw
 * password to AccountService. Code 0 answers true and finishes; other codes only show a centred
 * toast, so the user can retry. Back answers false. The register and forgot-password buttons open
 * their screens on top, and each resume refills the account field from the last saved account.
 */
package com.melvodor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.login.ForgotPasswordActivity;
import com.jh.snwzl.mi.R;
import com.valnovex.RegisterActivity;

import app.sdk.bridge.GameSdkFacade;
import sdk.core.account.ui.AccountService;

/**
 * The login screen of the account UI: account and password to the sign-in service, and the ways to
 * register and to reset the password. The game's login waits for its answer.
 */
public class RealNameLoginActivity extends Activity {

    /**
     * Static, so it outlives the screen; a second open replaces the first callback, which then
     * never gets an answer.
     */
    private static GameSdkFacade.ResultCallback pending;

    public String logTag = "RealNameLogin";
    public EditText accountInput;
    public EditText passwordInput;

    public static void open(Activity from, GameSdkFacade.ResultCallback callback) {
        pending = callback;
        from.startActivity(new Intent(from, RealNameLoginActivity.class));
    }

    public static String getLogTag(RealNameLoginActivity screen) {
        return screen.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_login);
        accountInput = findViewById(R.id.et_login_account);
        passwordInput = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.btn_to_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RealNameLoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.btn_to_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RealNameLoginActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from registration overwrites typed text whenever a
        // saved account exists.
        String saved = AccountService.instance().lastAccount;
        if (saved != null) {
            accountInput.setText(saved);
        }
    }

    public void login() {
        // Only the account is trimmed, so spaces in a password are sent as typed.
        AccountService.instance().login(accountInput.getText().toString().trim(), passwordInput.getText().toString(),
                new AccountService.ResultCallback() {
                    @Override
                    public void onResult(int code, String message, int userId) {
                        onLoginResult(code, message);
                    }
                });
    }

    /** Code 0 signs the game in and closes the screen; another code shows the message. */
    public void onLoginResult(int code, String message) {
        if (code == 0) {
            // Answered before finish; closing this way skips onBackPressed, so no false answer
            // follows.
            answer(true);
            finish();
        } else {
            showMessage(message);
        }
    }

    public void showMessage(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        answer(false);
        super.onBackPressed();
    }

    /**
     * Read and cleared first, so whichever of success or back comes first is the only answer: a
     * success followed by back gives just true.
     */
    private static void answer(boolean success) {
        GameSdkFacade.ResultCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onResult(success, "");
        }
    }
}
