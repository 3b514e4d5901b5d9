/*
 * Builds the menu preview overlay on the manager's float layout: a full-size background view that
 * takes touches, then the preview layout, which is inflated once and kept on the manager. It wires
 * a checkbox and two clickable views in the preview to listener objects that receive this
 * runnable, plus the background view or the checkbox. It then starts the preview's frame animation
 * and cancels pending handler messages 1000 and 1012. The background is added before the preview,
 * so the preview is drawn above it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class SetupFloatViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public SetupFloatViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).a) {
            return;
        }
        // inflate the preview menu once and reuse it afterwards
        if (MiFloatManager.getMenuPreview(manager) == null) {
            // Inflating with a null root returns the layout's root view without a parent, so it
            // can be added to the float layout below.
            MiFloatManager.setMenuPreview(manager, LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{},
                    18)), null));
        }
        // A reused preview may still be attached from an earlier run; detaching it first keeps
        // addView below from rejecting a view that already has a parent.
        FloatViewUtils.removeFromParent(MiFloatManager.getMenuPreview(manager));

        final View bgLayout = new View(MiFloatManager.getContext(manager));
        // MATCH_PARENT makes the background cover the whole float layout, above views added
        // earlier, so its touch listener receives touches that fall outside the preview.
        bgLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgLayout.setBackgroundResource(ResourceUtils.getBackgroundResId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{},
                193)));
        bgLayout.setOnTouchListener(new MenuPreviewTouchListener(this));

        MiFloatManager.getFloatLayout(manager).addView(bgLayout);
        MiFloatManager.getFloatLayout(manager).addView(MiFloatManager.getMenuPreview(manager));

        // checkbox
        int id = ResourceUtils.getViewId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},
                144));
        final CheckBox cb = (CheckBox) MiFloatManager.getMenuPreview(manager).findViewById(id);
        // The preview view persists between runs, so its checkbox is reset to unchecked each time.
        cb.setChecked(false);
        cb.setOnClickListener(new MenuPreviewCheckListener(this));
        int id1 = ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{},
                125));
        MiFloatManager.getMenuPreview(manager).findViewById(id1).setOnClickListener(new MenuPreviewClickListener(this, bgLayout));
        int id2 = ResourceUtils.getViewId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{},
                129));
        MiFloatManager.getMenuPreview(manager).findViewById(id2).setOnClickListener(new MenuPreviewCheckedClickListener(this, bgLayout, cb));

        ImageView image = (ImageView) MiFloatManager.getMenuPreview(manager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},
                74)));
        int resId = ResourceUtils.getDrawableId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{},
                170));
        image.setImageResource(resId);
        // The cast expects the drawable set just above to be an AnimationDrawable; any other
        // drawable throws ClassCastException, and the message removals below then do not run.
        AnimationDrawable animationDrawable = (AnimationDrawable) image.getDrawable();
        animationDrawable.start();

        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }
}
