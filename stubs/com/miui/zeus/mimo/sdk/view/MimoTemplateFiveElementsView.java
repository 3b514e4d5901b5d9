// Stand-in for the ad SDK's app facts row (com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView): not
// available. Shows the app's name, developer and version, and privacy and permission links that call
// the item listener with their page.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public int textColor;

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Fills the row: name, developer, version, privacy page, permission page. */
    public void a(String name, String developer, String version, final String privacy, final String permission,
                  boolean showLinks, boolean shadow) {
        removeAllViews();
        for (String fact : new String[]{name, developer, version}) {
            add(fact);
        }
        if (showLinks) {
            add("Privacy").setOnClickListener(v -> listener.a(v, privacy));
            add("Permissions").setOnClickListener(v -> listener.b(v, permission));
        }
    }

    private TextView add(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        addView(view);
        return view;
    }

    public g listener;

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }

    /** Hears the privacy (a) and permission (b) links. */
    public interface g {
        void a(View view, String page);

        void b(View view, String page);
    }
}
