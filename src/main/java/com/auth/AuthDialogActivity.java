/*
 * Shows a centered, full-width dialog-style screen that closes itself when its confirm button is
 * tapped, while back presses are ignored. Before the layout is set, it takes its orientation from
 * the shared AgeConfig instance and attaches itself to that instance.
 */
package com.auth;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jh.snwzl.mi.R;

import app.common.core.core.config.AgeConfig;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle bundle) {
        // Orientation and the AgeConfig attach happen before super.onCreate, so the config holds
        // the activity from its first lifecycle step.
        setRequestedOrientation(AgeConfig.getInstance().getOrientation());
        AgeConfig.getInstance().attach(this);
        super.onCreate(bundle);
        setContentView(R.layout.o7s);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // Sizing the window after setContentView makes the content span the full width but only as
        // tall as it needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    /**
     * This empty override swallows the back key, so the screen cannot be dismissed that way.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returning false without calling super skips the activity's default handling, which can
     * finish a dialog-styled activity when it is touched outside its window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
