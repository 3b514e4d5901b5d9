/*
 * Keeps one static SharedPreferences handle, opened by init, and reads or writes typed values
 * under keys built from a prefix and a key. It also stores a map as JSON and reads back a
 * two-level string map from JSON. init must run before any other method, because each one
 * dereferences the shared handle. Scalar puts use commit, while putMap and putStringSet use apply.
 */
package app.common.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContext
{

    /**
     * Set only by the first init call; before that, every accessor throws NullPointerException.
     */
    public static SharedPreferences adView;

    // Preference keys are the prefix followed by the key
    public static String joinKey(String prefix, String key)
    {
        // No separator is inserted, so ("a", "bc") and ("ab", "c") both map to the key "abc".
        return prefix + key;
    }

    public static boolean contains(String prefix, String key)
    {
        return adView.contains(joinKey(prefix, key));
    }

    /**
     * Values come from getString, which turns numbers and booleans into text; on malformed JSON
     * the entries read so far are returned, which may be an empty map.
     */
    public static HashMap<String, String> jsonToMap(String json)
    {
        HashMap<String, String> hashmap;
        JSONObject jsonobject;

        hashmap = new HashMap<String, String>();
        try
        {
            for (Iterator iterator = (jsonobject = new JSONObject(json)).keys(); iterator.hasNext();)
            {
                String key = (String)iterator.next();
                hashmap.put(key, jsonobject.getString(key));
            }

        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            return hashmap;
        }
        return hashmap;
    }

    // Reads the JSON stored under the key; null when nothing is stored
    public static HashMap<String, HashMap<String, String>> jsonToNestedMap(String key)
    {
        String stored;
        HashMap<String, HashMap<String, String>> hashMap;
        hashMap = null;
        // A missing key and a stored empty string both take the null return below.
        stored = adView.getString(key, "");
        if (stored.length() <= 0) {
            return hashMap;
        }
        HashMap<String, HashMap<String, String>> hashmap = new HashMap<String, HashMap<String, String>>();
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(stored);
            Iterator<String> iterator = jsonobject.keys();

            while (iterator.hasNext()) {
                String entryKey;
                entryKey = iterator.next();
                // getString yields an object value's JSON text, which jsonToMap parses again; a
                // value that is not an object gives an empty inner map.
                hashmap.put(entryKey, AppContext.jsonToMap(jsonobject.getString(entryKey)));
            }
        }
        catch (JSONException e) {
            // On a parse failure the partly filled map is returned, not null.
            e.printStackTrace();
        }
        return hashmap;

    }

    public static void init(Context context)
    {

        if (adView == null) {
            // Mode 0 is Context.MODE_PRIVATE; later calls with another context keep the first
            // handle.
            adView = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 202), 0);
        }
    }

    public static <K, V> void putMap(String key, Map<K, V> map)
    {
        android.content.SharedPreferences.Editor editor = adView.edit();
        try {
            // JSONObject turns nested maps into nested objects, so a Map of String to Map of
            // String to String written here reads back through jsonToNestedMap.
            String json = (new JSONObject(map)).toString();
            editor.putString(key, json);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building the JSON threw, committing an edit with nothing put.
        editor.apply();
    }

    public static long getLong(String prefix, String key, long defaultValue)
    {
        return adView.getLong(joinKey(prefix, key), defaultValue);
    }

    public static int getInt(String prefix, String key, int defaultValue)
    {
        return adView.getInt(joinKey(prefix, key), defaultValue);
    }

    /**
     * The string-set methods take the full key with no prefix, unlike the other accessors.
     */
    public static Set<String> getStringSet(String key, Set<String> set) {
        return adView.getStringSet(key, set);
    }


    public static String getString(String prefix, String key, String defaultValue)
    {
        return adView.getString(joinKey(prefix, key), defaultValue);
    }

    public static boolean getBoolean(String prefix, String key, boolean defaultValue) {
        return adView.getBoolean(joinKey(prefix, key), defaultValue);
    }

    public static void putLong(String prefix, String key, long value)
    {
        // commit writes on the calling thread before returning, whereas apply returns at once and
        // writes in the background.
        adView.edit().putLong(joinKey(prefix, key), value).commit();
    }

    public static void putInt(String prefix, String key, int value)
    {
        adView.edit().putInt(joinKey(prefix, key), value).commit();
    }

    public static void putBoolean(String prefix, String key, boolean value) {
      adView.edit().putBoolean(joinKey(prefix, key), value).commit();
    }
    public static void putString(String prefix, String key, String value)
    {
        adView.edit().putString(joinKey(prefix, key), value).commit();
    }

    public static void putStringSet(String key, Set<String> stringset) {
        adView.edit().putStringSet(key, stringset).apply();

    }
}
