/*
 * Wraps a popup view in a PopupLayout and shows it centred over the activity that owns the view.
 * Call create first, then display, then close.
 */
package ProviderHolder.sdk.sdk.sdk.sdk.window;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import app.popup.PopupLayout;

/**
 * 把弹窗视图放进全屏的 PopupLayout, 显示在视图所在页面之上
 */
public class PopupHolder {
    public PopupLayout layout;
    public Activity activity;
    public String style;

    public static PopupHolder create(View view, String style) {
        PopupHolder holder = new PopupHolder();
        // The view's context must be an Activity; any other context throws ClassCastException
        // here.
        holder.activity = (Activity) view.getContext();
        holder.style = style;
        holder.layout = new PopupLayout(holder.activity).setContent(view);
        return holder;
    }

    public void display() {
        layout.show();
        // The decor view only anchors the popup to the activity's window; with offsets 0,0 the
        // popup sits centred.
        layout.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void close() {
        layout.hide();
    }
}
