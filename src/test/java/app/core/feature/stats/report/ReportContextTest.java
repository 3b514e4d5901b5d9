/*
 * Checks that the report context written from a template map and a scene event is stored and read
 * back by loadPrefs when the app next starts. Every map key comes from HexDecryptUtils through the
 * small helper, so the test depends only on those keys matching what AppContextHolder itself uses.
 */
package app.core.feature.stats.report;

import static org.junit.Assert.assertEquals;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportContextTest {

    private static String hidden(int k) {
        return HexDecryptUtils.decrypt(new byte[]{}, k);
    }

    @Test
    public void storedReportContextIsReadBackAtTheNextStart() {
        // A null container makes the later count reflect only what this test stores.
        AppContextHolder.container = null;
        HashMap<String, Object> template = new HashMap<>();
        template.put(hidden(136), "");
        template.put(hidden(48), hidden(28));
        template.put(hidden(199), "template-a");
        template.put(hidden(198), "");
        template.put(hidden(227), "test-1");
        AppContextHolder.updateFromMap(template);
        HashMap<String, Object> scene = new HashMap<>();
        scene.put(hidden(179), "");
        scene.put(hidden(205), "scene-1");
        // The scene is delivered as an event, so the store is updated through the same path a
        // running app uses.
        AppContextHolder.getInstance().handleEvent(hidden(53), scene);

        // Clearing all three static fields means any value seen after loadPrefs can only come from
        // storage.
        AppContextHolder.bindView = "";
        AppContextHolder.activity = "";
        AppContextHolder.container = null;
        AppContextHolder.getInstance().loadPrefs();
        assertEquals("template-a", AppContextHolder.bindView);
        assertEquals("scene-1", AppContextHolder.activity);
        // Only one entry has been written, so exactly one is read back.
        assertEquals(1, AppContextHolder.container.length());
    }
}
