// Stand-in for androidx ConstraintLayout: the served AAR's resources do not link with Debian's aapt.
// The project only tests a media view for this type (template.Scheduler), so it is the bare type.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ConstraintLayout extends ViewGroup {

    public ConstraintLayout(Context context) {
        super(context);
    }
}
