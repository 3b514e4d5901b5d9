// Stand-in for the ad SDK's touch-recording layout (com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout):
// not available. Records where the last touch went down and up, for the click report.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import ProviderHolder.ads.core.base.common.tracker.ActivityUtils;

public class EventRecordFrameLayout extends FrameLayout {

    private final ActivityUtils eventInfo = new ActivityUtils();

    public EventRecordFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            eventInfo.firstClickCode = (int) event.getX();
            eventInfo.secondClickCode = (int) event.getY();
            eventInfo.fifthClickCode = getWidth();
            eventInfo.sixthClickCode = getHeight();
            eventInfo.seventhClickCode = (int) event.getRawX();
            eventInfo.eighthClickCode = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            eventInfo.thirdClickCode = (int) event.getX();
            eventInfo.fourthClickCode = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public ActivityUtils getViewEventInfo() {
        return eventInfo;
    }
}
