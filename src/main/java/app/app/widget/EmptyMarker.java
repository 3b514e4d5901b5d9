package app.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;

/**
 * A dialog of the given layout and style, its width in dp and its height in window units.
 */
public class EmptyMarker extends Dialog {

    public EmptyMarker(Context context, float widthDp, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, context.getResources().getDisplayMetrics());
        getWindow().setLayout(width, height);
    }
}
