// Stand-in for the ad SDK's interstitial video view (com.miui.zeus.mimo.sdk.video.interstitial.
// InterstitialVideoView): not available. It plays nothing; it keeps its mute state (field f) and its
// playback listener, and tells the listener when it is muted or stopped.
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import c.a.a.a.a.n.a_2;

public class InterstitialVideoView extends FrameLayout {
    public boolean f;
    public a_2.u6b1au7e92u8975u6b1au6b1au8070u6b1au8975_2 listener;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public void setOnVideoAdListener(a_2.u6b1au7e92u8975u6b1au6b1au8070u6b1au8975_2 listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    /** Stops playback. */
    public void k() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /** Releases the player. */
    public void p() {
        listener = null;
    }

    /** Hears the template's clicks on the video screen: an area (a(View)) and the close button (a()). */
    public interface d_2 {
        void a(View view);

        void a();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
