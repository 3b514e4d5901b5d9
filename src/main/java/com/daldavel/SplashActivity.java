/*
 * Shows a full-screen native ad whose id arrives as an int Intent extra. onCreate looks up the ad
 * data in EmptyMarker by that id and wraps it in an SdkBridge, which calls back into bindView to
 * place the ad view and its bottom view. It then starts a 15-second countdown, after which the
 * close button is shown. Clicking it releases the ad through the bridge, drops the stored data,
 * dismisses the matching ActivityLifecycleListener entry and finishes.
 */
package com.daldavel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.ixletro.CountdownView;
import com.jh.snwzl.mi.R;

import ads.nativead.view.container.CDKeyDialog;
import ads.nativead.view.container.app.EmptyMarker;
import ads.nativead.view.container.banner.SdkBridge;
import ads.nativead.view.model.AdResources;
import ads.nativead.view.util.ActivityLifecycleListener;
import app.common.util.helper.base.Scheduler;
import app.sdk.core.util.common.Logger4;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();
    public int pageIndex;
    public CountdownView countdownView;
    public SdkBridge presenter;
    public LinearLayout bottomContainer;
    public CDKeyDialog pageItem;
    public LinearLayout contentContainer;
    public ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger4.isCustomRom(TAG, HexDecryptUtils.decrypt(new byte[]{}, 64));
        setContentView(R.layout.uy9);
        Intent intent = getIntent();
        // An absent extra yields -1, which the check below treats as nothing to show, so the
        // activity closes at once.
        pageIndex = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 66), -1);
        if (pageIndex == -1) {
            Logger4.isCustomRom(TAG, HexDecryptUtils.decrypt(new byte[]{}, 83));
            finish();
            return;
        }

        // The cast assumes the object stored under this id is a CDKeyDialog; any other type throws
        // ClassCastException here.
        pageItem = (CDKeyDialog) EmptyMarker.getInstance().getNativeDataById(pageIndex);
        presenter = new SdkBridge(this, pageItem);

        contentContainer = findViewById(R.id.iru);
        bottomContainer = findViewById(R.id.svz);
        countdownView = findViewById(R.id.mik);
        closeButton = findViewById(R.id.fbr);

        presenter.show(new AdResources() {
            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void bindView(View contentView, String title) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                // A view that never had a parent has no layout params, so it falls back to filling
                // the container in both directions.
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                contentView.setLayoutParams(layoutParams);
                // Clearing first makes a repeated bindView call replace the earlier ad view
                // instead of stacking a second one.
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);

                // 处理底部区域
                bottomContainer.removeAllViews();
                bottomContainer.addView(presenter.getBottomView());
            }
        });
        startCountdown();
    }


    /**
     * Back presses are swallowed, so the close button is the only way out of this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public final void startCountdown() {
        // After 15 seconds the close button replaces the countdown
        Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000L);
        countdownView.setVisibility(View.VISIBLE);
        // Posting defers the countdown setup until the view is attached; the 15000 length matches
        // the delayed task above.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTimeLength(15000L);
                countdownView.startCountdown(15L);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any step throws, the trace is printed and the activity stays open because
                // finish is never reached.
                try {
                    if (presenter != null) {
                        presenter.adView();
                        EmptyMarker.getInstance().removeNativeData(pageIndex);
                        ActivityLifecycleListener.getInstance().getAdInfoById(pageIndex).dismiss();
                        // Clearing presenter makes any later tap a no-op, so the ad data is
                        // removed and dismissed once.
                        presenter = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
