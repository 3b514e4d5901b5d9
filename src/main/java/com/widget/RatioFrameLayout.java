/*
 * A frame layout that ties one side to the other by a fixed ratio before normal child measurement.
 * The ratio and the mode come from XML attributes or setters. In onMeasure, the mode picks which
 * measure spec is rewritten to EXACTLY.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jh.snwzl.mi.R;

public class RatioFrameLayout extends FrameLayout {
    private float ratio = 0.0f;
    /**
     * A value of -1 matches neither branch in onMeasure, so a view built in code is not resized
     * until a mode is set. A view inflated from XML gets 0 when the attribute is absent.
     */
    private int screenOrientation = -1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        // Both values are read by their position in the requested array. A ratio of 0 disables
        // resizing.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.z27, R.attr.ce});
        this.ratio = attributes.getFloat(0, 0.0f);
        this.screenOrientation = attributes.getInt(1, 0);
        attributes.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public float getRatio() {
        return this.ratio;
    }

    // Orientation 0 derives the width from the height, 1 derives the height from the width.
    @Override // android.widget.FrameLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.screenOrientation == 0) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // A zero ratio leaves the incoming spec unchanged rather than forcing the width to 0.
            // For example, a ratio of 1.5 with a height of 400 gives an exact width of 600.
            if (this.ratio != 0.0f) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (this.ratio * heightSize), View.MeasureSpec.EXACTLY);
            }
        } else if (this.screenOrientation == 1) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            if (this.ratio != 0.0f) {
                // The check above keeps this division away from zero. For example, a width of 600
                // with a ratio of 1.5 gives an exact height of 400, and the int cast drops any
                // fraction.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (widthSize / this.ratio), View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Neither setter requests a layout pass, so a new value only takes effect at the next measure.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
