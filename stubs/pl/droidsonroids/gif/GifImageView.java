// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): its native decoder does not
// load on the JVM. An ImageView that shows its drawable or background as given (no animation).
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
