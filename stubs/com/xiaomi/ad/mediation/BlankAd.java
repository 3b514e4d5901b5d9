// Stand-in part of the mediation ad SDK (com.xiaomi.ad.mediation): no ad service runs here, so a load
// with a placement id is filled with a blank ad (no network) and an empty id gets no fill. A shown
// blank ad is a plain view on the activity: a tap on it is a click, a tap on its close box closes it.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BlankAd {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The error of a load, or null when the placement is filled. */
    public static MMAdError fill(String placementId) {
        return TextUtils.isEmpty(placementId) ? new MMAdError(MMAdError.LOAD_NO_AD, "no fill") : null;
    }

    /** Shows a blank ad in the container (the activity's content when null); returns its view. */
    public static View show(Activity activity, ViewGroup container, final Runnable onClick, final Runnable onClose) {
        final FrameLayout ad = new FrameLayout(activity);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) ad.getParent()).removeView(ad);
                onClose.run();
            }
        });
        ad.addView(close, new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        parent.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                container != null ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        return ad;
    }
}
