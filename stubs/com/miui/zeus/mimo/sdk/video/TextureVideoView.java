// Stand-in for the ad SDK's video view (com.miui.zeus.mimo.sdk.video.TextureVideoView): not available.
// A plain TextureView that a template's video layout can hold.
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
