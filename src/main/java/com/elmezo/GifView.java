/*
 * Plays an animated image decoded as a Movie by drawing, on each pass, the frame for the time
 * elapsed since playback began, then requesting another draw. onMeasure works out a scale factor
 * for each axis and the scaled size, onLayout uses that size to center the image, and onDraw
 * scales the canvas and draws at the centered offset. Callers set movie and isPlaying directly,
 * since they are public fields. onMeasure must run before onLayout, because the offsets are
 * computed from scaledWidth and scaledHeight.
 */
package com.elmezo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    public Paint paint;
    public Movie movie;
    public boolean isPlaying;
    /**
     * Zero means unset: the first draw while playing records the current uptime, so setting this
     * back to 0 restarts the animation from its first frame.
     */
    public long startTime;
    public float offsetX, offsetY;
    public float scaleX, scaleY;
    /**
     * Written by onMeasure and read by onLayout to center the image.
     */
    public int scaledWidth, scaledHeight;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPlaying) {
            long now = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = now;
            }
            if (movie != null) {
                paint.setAntiAlias(true);
                int duration = movie.duration();
                // A duration of 0 would make the modulo below divide by zero, so one second is
                // used instead.
                if (duration == 0) {
                    duration = 1000;
                }
                // For example, a duration of 800 ms and 2100 ms elapsed gives frame time 500,
                // which loops the animation.
                int relTime = (int) ((now - startTime) % duration);
                movie.setTime(relTime);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    // The saved layer is composited with the anti-aliased paint, and the restore
                    // below also undoes the scale.
                    canvas.saveLayer(0,0,getWidth(),getHeight(),paint);
                }else{
                    canvas.saveLayer(0,0,getWidth(),getHeight(),paint,Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                // The offsets are in view pixels, but the canvas is scaled, so they are divided
                // back: an offset of 50 at scale 2 becomes 25 and lands at pixel 50.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                canvas.restore();
                // Scheduling another draw keeps the animation running for as long as isPlaying
                // stays true.
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left,
                            int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Halves the leftover space, and it goes negative when the scaled image is larger than the
        // view.
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        offsetY = (getHeight() - scaledHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        if (movie != null) {
            final float scaleX, scaleY;
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            // Scale factor per axis: ratio between the movie size and the available size
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // With an UNSPECIFIED mode there is no size limit, so the native size is kept.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleX = (float) maximumWidth / (float) movieWidth;
                } else {
                    scaleX = (float) maximumWidth / (float) movieWidth;
                }
            } else {
                scaleX = 1.0f;
            }
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleY = (float) maximumHeight / (float) movieHeight;
                } else {
                    scaleY = (float) maximumHeight / (float) movieHeight;
                }
            } else {
                scaleY = 1.0f;
            }
            this.scaleY = scaleY;
            this.scaleX = scaleX;
            // For example, a 200 px wide movie given 400 px gets scaleX 2.0 and a measured width
            // of 400.
            desiredWidth = (int) (movieWidth * scaleX);
            desiredHeight = (int) (movieHeight * scaleY);
            scaledWidth = (int) (movieWidth * scaleX);
            scaledHeight = (int) (movieHeight * scaleY);
        } else {
            desiredWidth = getSuggestedMinimumWidth();
            desiredHeight = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

}
