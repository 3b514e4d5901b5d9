// Stand-in for the ad SDK's activate pop-up view (com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA):
// not available. A title over an Open and a Cancel button.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivatePopupStyleViewA extends LinearLayout {
    public final TextView title;
    public final Button openButton;
    public final Button cancelButton;

    public ActivatePopupStyleViewA(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        title = new TextView(activity);
        openButton = new Button(activity);
        openButton.setText("Open");
        cancelButton = new Button(activity);
        cancelButton.setText("Cancel");
        addView(title);
        addView(openButton);
        addView(cancelButton);
    }

    public static ActivatePopupStyleViewA a(Activity activity) {
        return new ActivatePopupStyleViewA(activity);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setClickOpenBtn(View.OnClickListener listener) {
        openButton.setOnClickListener(listener);
    }

    public void setClickCancelBtn(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
