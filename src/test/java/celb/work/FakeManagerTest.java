package celb.work;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.mivonor.UnityBridgeActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FakeManagerTest {

    @Test
    public void killSwitchRequestEndsInItsFailurePath() throws Exception {
        Field instance = FakeManager.class.getDeclaredField("mSignalManagerInstance");
        instance.setAccessible(true);
        instance.set(null, null); // the game starts anew
        ActivityController<UnityBridgeActivity> controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        boolean failed = false;
        for (int i = 0; i < 50 && !failed; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FakeManager")) {
                failed |= item.type == Log.ERROR;
            }
        }
        controller.pause().stop().destroy();
        assertTrue("its address is not given, so the request fails", failed);
    }
}
