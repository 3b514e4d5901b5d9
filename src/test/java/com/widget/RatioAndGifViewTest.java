/*
 * Measures RatioFrameLayout and GifView with exact MeasureSpecs. The ratio tests set the ratio
 * either through a built attribute set or through setters, and check that one side is derived from
 * the other. The GifView test installs a Movie shadow that reports 400 x 200, assigns the movie
 * field directly, and checks the scale factors derived from the space offered.
 */
package com.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Movie;
import android.view.View;

import com.elmezo.GifView;
import com.jh.snwzl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RatioAndGifViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static int exactly(int size) {
        // An EXACTLY spec offers a fixed size; the views below still override one side of it.
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void ratioFrameKeepsItsRatioFromLayoutAttributes() {
        // The ratio comes from attribute z27 (2.0) and the mode from ce = 1.
        RatioFrameLayout heightFromWidth = new RatioFrameLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.z27, "2.0").addAttribute(R.attr.ce, "1").build());
        heightFromWidth.measure(exactly(400), exactly(50));
        assertEquals(400, heightFromWidth.getMeasuredWidth());
        // The width of 400 is kept and the height becomes 400 / 2 = 200, overriding the exact 50
        // offered.
        assertEquals(200, heightFromWidth.getMeasuredHeight());

        RatioFrameLayout widthFromHeight = new RatioFrameLayout(context);
        widthFromHeight.setRatio(1.6f);
        widthFromHeight.setScreenOrientation(0);
        widthFromHeight.measure(exactly(999), exactly(100));
        // In orientation 0 the height of 100 is kept and the width becomes 100 × 1.6 = 160,
        // replacing the 999 offered.
        assertEquals(160, widthFromHeight.getMeasuredWidth());
    }

    /** Robolectric has no GIF decoder: a decoded movie of 400 x 200. */
    @Implements(Movie.class)
    public static class ShadowDecodedMovie {
        @Implementation
        protected int width() {
            return 400;
        }

        @Implementation
        protected int height() {
            return 200;
        }
    }

    @Test
    @Config(shadows = ShadowDecodedMovie.class)
    public void gifViewFitsItsMovieIntoTheSpace() {
        GifView view = new GifView(context);
        // Movie has no public constructor, so one is created reflectively with its long argument.
        view.movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        view.measure(exactly(100), exactly(100));
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
        // In a 100 x 100 space, 100 / 400 = 0.25 is smaller than 100 / 200 = 0.5, so the width
        // limits the scale.
        assertEquals(0.25f, view.scaleX, 0f);
        view.measure(exactly(800), exactly(400));
        // In an 800 x 400 space both ratios are 2, that is 800 / 400 and 400 / 200.
        assertEquals(2f, view.scaleY, 0f);
        view.isPlaying = true;
        view.layout(0, 0, 800, 400);
        // Drawing with isPlaying set onto an 800 x 400 bitmap runs the playing draw path; the test
        // passes if nothing throws.
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 400, android.graphics.Bitmap.Config.ARGB_8888)));
    }
}
