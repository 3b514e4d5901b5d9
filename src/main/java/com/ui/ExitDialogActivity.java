/*
 * Shows layout x23 as a full-width, content-height window centred on screen, after applying the
 * orientation and attach from AgeConfig. The back key and the Activity's default touch handling
 * are both overridden to do nothing. That leaves tapping gv5 or o1_ as the way to close it, and
 * each simply finishes the activity.
 */
package com.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jh.snwzl.mi.R;

import app.common.core.core.config.AgeConfig;

public class ExitDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the AgeConfig attach are applied before super.onCreate and before any
        // content view is set.
        setRequestedOrientation(AgeConfig.getInstance().getOrientation());
        AgeConfig.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        // 设置界面
        setContentView(R.layout.x23);

        // 注册监听
        findViewById(R.id.gv5).setOnClickListener(this);
        findViewById(R.id.o1_).setOnClickListener(this);

        // 设置窗口宽高
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回事件,不允许直接点击返回关闭窗口
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to finish() with no result set, so the caller cannot tell which button was
        // pressed.
        if (v.getId() == R.id.gv5) {
            finish();
        }
        if (v.getId() == R.id.o1_) {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, so the Activity's default handling, which can close
        // a dialog-styled window on an outside touch, never runs.
        return false;
    }
}
