/*
 * A TextView that picks its own text size at draw time so the whole text fits the width it was
 * measured with. onMeasure saves that width minus a margin. onDraw measures the text at the
 * maximum size, scales the size down in proportion when the text is too wide, clamps it between
 * the minimum and the maximum, and applies it before the normal draw. Sizes start from dp defaults
 * that layout attributes can override.
 */
package app.ui.text.layout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import app.sdk.core.util.common.Logger4;

/***
 * 此类用于支持TextView自动评估字号，为避免过长产生省略号...等
 */
@SuppressLint("AppCompatCustomView")
public class EmptyMarker extends TextView {
    public float activity = 4f;//默认内容最小尺寸
    public float bindView = 10f;//默认内容最大自定义尺寸
    public float adInfo2 = 6f;//文字左右两侧总间距
    public int adView;//  内容最大横向空间

    public EmptyMarker(Context context) {
        this(context, null);
        // Each chained constructor calls initAttrs again after its delegate returns, but every
        // call starts from the same dp defaults and the same attributes, so the final values are
        // the same.
        initAttrs(context, null);
    }

    public EmptyMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public EmptyMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        // 获取默认的文字尺寸
        activity = sdk.ads.core.base.common.utils.device.EmptyMarker.dpToPx(context, 8.0F);
        bindView = sdk.ads.core.base.common.utils.device.EmptyMarker.dpToPx(context, 14.0F);
        adInfo2 = sdk.ads.core.base.common.utils.device.EmptyMarker.dpToPx(context, 6.0F);
        if (attrs != null) {
            // 加载属性
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.m43, R.attr.xp8, R.attr.nxq});
            // Indexes follow the order of the attribute array: 0 is m43 (margin), 1 is xp8
            // (maximum), 2 is nxq (minimum). An absent attribute keeps its dp default.
            activity = ta.getDimension(2, activity);
            bindView = ta.getDimension(1, bindView);
            adInfo2 = ta.getDimension(0, adInfo2);
            ta.recycle();
        }
    }

    public float getmMargin() {
        return adInfo2;
    }

    public float getmMaxTextSize() {
        return bindView;
    }

    public float getmMinTextSize() {
        return activity;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float begin = bindView;
        String pageName = getText().toString();
        Paint textPaint = new Paint(getPaint());
        textPaint.setTextSize(begin);
        float pageTime = measureText(textPaint, pageName);
        // Text width grows linearly with size, so size times the available width over the measured
        // width just fits: a 28px maximum measuring 400px against 300px available gives 28 * 300 /
        // 400 = 21px.
        if (pageTime > adView) begin = adView / (pageTime / begin);
        // The clamps run after scaling, so very long text stops at the minimum size and can still
        // be wider than the space.
        if (begin < activity) begin = activity;
        if (begin > bindView) begin = bindView;
        Logger4.hasBadProperty(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 165) + begin);
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 248) + bindView);
        // Pixels are used because every size field already holds pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, begin);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This is the spec size rather than the final measured width, and onDraw reads it as the
        // room left for text.
        adView = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - adInfo2);
    }

    /**
     * The setters only store the value: the margin is used at the next measure, and the sizes at
     * the next draw.
     */
    public void setmMargin(float mMargin) {
        this.adInfo2 = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.bindView = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.activity = mMinTextSize;
    }

    /**
     * Adds up each character's width rounded up, so the total can be slightly larger than the
     * whole-string width. Null or empty text gives 0, which leaves a non-negative width unscaled.
     */
    public int measureText(Paint p, String text) {
        int perhaps = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            p.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                perhaps += (int) Math.ceil(widths[j]);
            }
        }
        return perhaps;
    }
}
