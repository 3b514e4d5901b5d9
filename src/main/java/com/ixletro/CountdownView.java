/*
 * Draws a circular countdown badge made of a filled circle, a progress arc that sweeps clockwise
 * from the top, and a centered label. The constructor reads colors, stroke width, label and text
 * size from six styled attributes, then initPaints builds the paints and a StaticLayout whose size
 * also serves as the view's size when it is not measured EXACTLY. Callers set the total with
 * setTimeLength, register a CountdownListener, then call startCountdown. A CountDownTimer ticking
 * every 50 ms updates sweepAngle and the seconds label and redraws, and when it finishes the arc
 * is filled and the listener is notified.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.snwzl.mi.R;

import app.sdk.core.util.common.Logger4;

public class CountdownView extends View {

    private static final String TAG = CountdownView.class.getSimpleName();
    private static final float DEFAULT_TEXT_SIZE = 50f;
    private static final int DEFAULT_BACKGROUND_COLOR = 1347769685;
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final int DEFAULT_ARC_COLOR = 0xFF6ADBFE;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Paint arcPaint;
    private StaticLayout textLayout;
    private String text = "";
    /**
     * Arc extent in degrees, from 0 to 360, drawn clockwise starting at -90, which is the top of
     * the circle.
     */
    private float sweepAngle = 0f;
    /**
     * Label drawn at the center, rewritten by setEndText, setTimeLength and every timer tick.
     */
    private String adInfo;
    private CountdownListener listener;

    public interface CountdownListener {
        void onStart();

        void onFinish2();
    }


    /**
     * Total countdown in milliseconds; it is the denominator for every sweep angle.
     */
    private long timeLength = 5000L;
    private int backgroundColor;
    private float strokeWidth;
    private int arcColor;
    private float textSize;
    private int textColor;
    public CountDownTimer timer = null;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The getColor and getDimension indices below refer to positions in this array, so
        // reordering it changes which attribute feeds which field.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.svm,
                R.attr.iat,
                R.attr.d6j,
                R.attr.ump,
                R.attr.w0x,
                R.attr.ajb
        });


        backgroundColor = typedArray.getColor(0, DEFAULT_BACKGROUND_COLOR);
        strokeWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = typedArray.getColor(1, DEFAULT_ARC_COLOR);
        adInfo = typedArray.getString(3);
        // Falling back to text keeps adInfo non-null for measureText in initPaints.
        if (adInfo == null){
            adInfo = text;
        }
        textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = typedArray.getColor(4, DEFAULT_TEXT_COLOR);

        // Recycling must come after every read from the typed array.
        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        // The layout width is the width of the label measured at construction, and the layout is
        // never rebuilt, so later label changes do not resize it.
        int textWidth = (int) textPaint.measureText(adInfo);
        textLayout = new StaticLayout(adInfo, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For a 200x120 view the diameter is 120, so the circle has radius 60 and is centered at
        // (100,60).
        int diameter = Math.min(width, height);

        canvas.drawCircle(width / 2, height / 2, diameter / 2, backgroundPaint);

        // Arc bounds are inset by half the stroke so the stroke stays inside the view
        RectF bounds;
        // With width 200, height 120 and stroke 5, the bounds are (42.5, 2.5, 157.5, 117.5).
        if (width > height) {
            bounds = new RectF(width / 2 - diameter / 2 + strokeWidth / 2, strokeWidth / 2, width / 2 + diameter / 2 - strokeWidth / 2, height - strokeWidth / 2);
        } else {
            bounds = new RectF(strokeWidth / 2, height / 2 - diameter / 2 + strokeWidth / 2, width - strokeWidth / 2, height / 2 - strokeWidth / 2 + diameter / 2);
        }
        canvas.drawArc(bounds, -90, sweepAngle, false, arcPaint);

        // The baseline sits at center + textSize/2 - descent so the glyphs appear roughly
        // vertically centered.
        canvas.drawText(adInfo, width / 2, height / 2 - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        // The translate happens after drawText, so it only moves the StaticLayout drawn next.
        canvas.translate(width / 2, height / 2 - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Any mode other than EXACTLY, including AT_MOST, uses the layout size and ignores the
        // given limit.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = textLayout.getWidth();
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = textLayout.getHeight();
        }

        setMeasuredDimension(width, height);
    }

    public void setCountDownTimerListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setEndText(String endText) {
        adInfo = endText;
        // When the new text equals a fixed string, the text size drops to 35 px and stays at that
        // size for later draws.
        if (textPaint != null && !TextUtils.isEmpty(endText) && endText.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0x97))) {
            textPaint.setTextSize(35);
        }
        invalidate();
    }

    public void setTimeLength(long timeSum) {
        timeLength = timeSum;
        // Integer division shows whole seconds: 5000 gives "5" and 4999 gives "4".
        adInfo = String.valueOf(timeSum / 1000L);
        invalidate();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * initialTimeMills is elapsed time, so the timer runs only for the remainder. With timeLength
     * 5000 and 1500 elapsed, the sweep is 108 degrees, the label is "3" and the timer lasts 3500
     * ms.
     */
    public void startCountdown(long initialTimeMills) {
        if (listener != null) {
            // onStart fires on every call, before any running timer is cancelled.
            listener.onStart();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (initialTimeMills > 0L) {
            sweepAngle = (float) initialTimeMills / timeLength * 360f;
            adInfo = String.valueOf((timeLength - initialTimeMills) / 1000L);
            // If the label matches a fixed string while at least 50 ms remain, another fixed
            // string is shown instead.
            if (adInfo.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x9f)) && (timeLength - initialTimeMills) / 50L > 0L) {
                adInfo = Base64DecryptUtils.decrypt(new byte[]{}, 232);
            }
            invalidate();
        } else {
            // Zero or negative input restarts from nothing, so the full timeLength is used.
            sweepAngle = 0f;
            initialTimeMills = 0L;
        }
        Logger4.hasBadProperty(TAG, HexDecryptUtils.decrypt(new byte[]{}, 0x02) + timeLength + HexDecryptUtils.decrypt(new byte[]{}, 0xbe) + initialTimeMills);
        // Ticks arrive every 50 ms until the remaining time runs out.
        timer = new CountDownTimer(timeLength - initialTimeMills, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 2500 ms left of 5000, the sweep is 180 degrees and the label is "2".
                sweepAngle = (float) (timeLength - millisUntilFinished) / timeLength * 360f;
                adInfo = String.valueOf(millisUntilFinished / 1000L);
                if (adInfo.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xe5)) && millisUntilFinished / 50L > 0L) {
                    adInfo = HexDecryptUtils.decrypt(new byte[]{}, 0xda);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick need not land on zero, so the arc is set to a full circle here.
                sweepAngle = 360f;
                invalidate();
                if (listener != null) {
                    listener.onFinish2();
                }
            }
        }.start();
    }
}
