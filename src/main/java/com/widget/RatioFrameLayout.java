package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jh.snwzl.mi.R;

public class RatioFrameLayout extends FrameLayout {
    private float ratio = 0.0f;
    private int screenOrientation = -1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.z27, R.attr.ce});
        this.ratio = obtainStyledAttributes.getFloat(0, 0.0f);
        this.screenOrientation = obtainStyledAttributes.getInt(1, 0);
        obtainStyledAttributes.recycle();
    }

    public RatioFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public float getRatio() {
        return this.ratio;
    }

    // Orientation 0 derives the width from the height, 1 derives the height from the width.
    @Override // android.widget.FrameLayout, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.screenOrientation == 0) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            float f = this.ratio;
            if (f != 0.0f) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (f * heightSize), View.MeasureSpec.EXACTLY);
            }
        } else if (this.screenOrientation == 1) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            float f2 = this.ratio;
            if (f2 != 0.0f) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (widthSize / f2), View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float f) {
        this.ratio = f;
    }

    public void setScreenOrientation(int i) {
        this.screenOrientation = i;
    }
}
