/*
 * Checks how CDKeyDialog parses config lists: once a type-2 list is parsed, later lists are
 * ignored; a broken type-2 list does not block later lists; and an empty type-1 list reports ready
 * through StatusNotifier. The group helper builds one group holding one entry, with its id, name
 * and kind filled in.
 */
package app.sdk.ad.core.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sdk.ad.core.model.EmptyMarker;

@RunWith(RobolectricTestRunner.class)
public class ConfigListParserTest {

    // the config's keys are hidden strings: named here by their placeholders
    private static JSONObject group(int id, String name, int kind) throws Exception {
        JSONObject entry = new JSONObject()
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 66), "entry of " + name)
                .put(HexDecryptUtils.decrypt(new byte[]{}, 30), kind)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 37), "key-" + id);
        // The id is repeated in the entry's key as "key-" plus the id, so the test can tell which
        // group's entry was kept.
        return new JSONObject()
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 231), id)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 86), 1)
                .put(HexDecryptUtils.decrypt(new byte[]{}, 223), name)
                .put(Base64DecryptUtils.decrypt(new byte[]{}, 68), new JSONArray().put(entry));
    }

    @Test
    public void aTypeTwoListIsKeptAndLaterListsAreIgnored() throws Exception {
        CDKeyDialog parser = new CDKeyDialog();
        // Calls in order type 1, type 2, type 1: the type-2 list replaces the first, and the third
        // is ignored.
        parser.adInfo2(new JSONArray().put(group(1, "first", 1)), 1);
        parser.adInfo2(new JSONArray().put(group(2, "second", 1)), 2);
        parser.adInfo2(new JSONArray().put(group(3, "third", 1)), 1);

        assertEquals(1, parser.adView.size());
        EmptyMarker kept = parser.adView.get(0);
        assertEquals("second", kept.name);
        EmptyMarker.CDKeyEntry entry = kept.entries.get(0);
        assertEquals("entry of second", entry.title);
        // The entry has kind 1, so it is placed among kindOneEntries and also keyed by "key-2" in
        // otherEntries.
        assertEquals(1, entry.kindOneEntries.size());
        assertTrue(entry.otherEntries.containsKey("key-2"));
    }

    @Test
    public void aBrokenTypeTwoListDoesNotLockLaterLists() throws Exception {
        CDKeyDialog parser = new CDKeyDialog();
        // An empty JSON object as a type-2 list fails to parse, and the next type-1 list is still
        // accepted.
        parser.adInfo2(new JSONArray().put(new JSONObject()), 2);
        parser.adInfo2(new JSONArray().put(group(3, "third", 1)), 1);
        assertEquals("third", parser.adView.get(0).name);
    }

    @Test
    public void anEmptyTypeOneListReportsReady() {
        // The status is reset to false first, so the assert shows the empty list set it.
        StatusNotifier.getInstance().notifyStatus(false, null);
        new CDKeyDialog().adInfo2(new JSONArray(), 1);
        assertTrue(StatusNotifier.getInstance().status);
    }
}
