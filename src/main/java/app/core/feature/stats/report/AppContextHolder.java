/*
 * Collects attribution-style values from event parameter maps into static fields and a JSON array
 * of per-entry objects, and mirrors each non-empty value into PreferenceStore so that loadPrefs
 * can restore it later. handleEvent sends certain event ids to updateFromMap, and sendReport later
 * gathers every non-empty field, the pruned array and the extra parameters from ReportParamsHolder
 * into one map for trackEvent. All state is static and shared by the whole process, and the
 * getInstance object only adds instance-method access to it. Every map key, preference key and
 * event id comes from a decrypt call, so the code itself shows only which calls share an argument.
 */
package app.core.feature.stats.report;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.helper.support.PreferenceStore;
import app.core.base.util.common.ServerTime;
import app.sdk.core.util.common.Logger4;
import app.core.feature.stats.extra.ReportParamsHolder;

public class AppContextHolder {

    /**
     * Lazily created by getInstance; holds the single instance used for the instance methods.
     */
    public static AppContextHolder adView;
    /**
     * Set once removeExpired has pruned the array. It is not persisted, so pruning happens at most
     * once per process.
     */
    public static boolean bannerView;

    /**
     * These string fields start empty rather than null, so the isEmpty checks in sendReport skip
     * them until they are set or loaded.
     */
    public static String adInfo2 = "";
    public static String adInfo = "";
    public static String bindView = "";
    /**
     * Null until the first matching update in updateFromMap or a successful parse in loadPrefs.
     */
    public static JSONArray container;
    public static String activity = "";

    /**
     * Null or empty values are never written, so an empty update leaves the previously stored
     * preference in place.
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            PreferenceStore.putString(key, value);
        }
    }

    /**
     * Runs three independent sections, each gated on one key being present. The catch wraps all of
     * them, so a value that is not a String throws ClassCastException and skips every later
     * section.
     */
    public static void updateFromMap(Map<String, Object> params) {
        try {
            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 119))) {
                activity = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 140));
                saveString(Base64DecryptUtils.decrypt(new byte[]{}, 125), activity);
            }
            // The name value picks which of three fields receives the data value. A name matching
            // none of the three changes nothing.
            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                String tempName = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 48));
                String tempData = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 199));
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 28), tempName)) {
                    bindView = tempData;
                    saveString(HexDecryptUtils.decrypt(new byte[]{}, 175), bindView);
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 58), tempName)) {
                    adInfo2 = tempData;
                    saveString(HexDecryptUtils.decrypt(new byte[]{}, 240), adInfo2);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 141), tempName)) {
                    adInfo = tempData;
                    saveString(Base64DecryptUtils.decrypt(new byte[]{}, 219), adInfo);
                }
            }
            // The three optional values default to empty strings, so a new entry always gets all
            // four properties even when some keys are absent.
            if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 198))) {
                String ts = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 227));
                String tad = "";
                String tcj = "";
                String tappID = "";
                if (params.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 56))) {
                    tad = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                }
                if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 226))) {
                    tcj = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 96));
                }
                if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 69))) {
                    tappID = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{}, 230));
                }
                // Update a matching entry in place, otherwise append a new one
                boolean hasNew = false;
                // hasNew is reassigned only for entries that have the lookup property, and the
                // loop breaks on the first match. After the loop it is therefore true only if some
                // entry matched ts.
                if (container != null && container.length() > 0) {
                    for (int i = 0; i < container.length(); i++) {
                        JSONObject tuc = (JSONObject) container.get(i);
                        if (tuc.has(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                            String opt = tuc.getString(Base64DecryptUtils.decrypt(new byte[]{}, 179));
                            hasNew = TextUtils.equals(opt, ts);
                            if (hasNew) {
                                tuc.put(Base64DecryptUtils.decrypt(new byte[]{}, 47), ts);
                                tuc.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), tad);
                                tuc.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), tcj);
                                tuc.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), tappID);
                                break;
                            }
                        }
                    }
                } else if (container == null) {
                    container = new JSONArray();
                }
                if (!hasNew) {
                    JSONObject tuc = new JSONObject();
                    tuc.put(Base64DecryptUtils.decrypt(new byte[]{}, 125), ts);
                    tuc.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), tad);
                    tuc.put(HexDecryptUtils.decrypt(new byte[]{}, 129), tcj);
                    tuc.put(HexDecryptUtils.decrypt(new byte[]{}, 221), tappID);
                    container.put(tuc);
                }
                // The whole array is serialised on every update, so the stored copy always matches
                // memory after a successful pass.
                saveString(HexDecryptUtils.decrypt(new byte[]{}, 81), container.toString());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Not synchronised; concurrent first calls could each create an instance.
     */
    public static AppContextHolder getInstance() {
        if (adView == null) {
            adView = new AppContextHolder();
        }
        return adView;
    }

    /**
     * One event id only refreshes activity. Two other ids hand the whole map to updateFromMap.
     */
    public void handleEvent(String eventId, Map<String, Object> params) {
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 53), eventId)) {
            if (params.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 179))) {
                activity = (String) params.get(HexDecryptUtils.decrypt(new byte[]{}, 205));
                saveString(Base64DecryptUtils.decrypt(new byte[]{}, 125), activity);
            }
        }
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 247), eventId) || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 188), eventId)) {
            updateFromMap(params);
        }
    }

    /**
     * critical is autoboxed to an Integer value in the map.
     */
    public HashMap<String, Object> buildParams(int critical, String message, String phase) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 121), critical);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 161), message);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), phase);

        return hashMap;
    }

    /**
     * The int is stored as its decimal string, for example 5 becomes "5". Fields are added only
     * when non-empty.
     */
    public void sendReport(int params) {
        Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 236));
        HashMap temp = new HashMap<>();
        temp.put(HexDecryptUtils.decrypt(new byte[]{}, 98), params + "");
        if (!TextUtils.isEmpty(activity)) {
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 77), activity);
        }
        if (!TextUtils.isEmpty(bindView)) {
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), bindView);
        }
        if (!TextUtils.isEmpty(adInfo2)) {
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), adInfo2);
        }
        if (!TextUtils.isEmpty(adInfo)) {
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), adInfo);
        }
        // Pruning runs before serialising, and the length is checked again because removeExpired
        // may empty the array.
        if (container != null && container.length() > 0) {
            removeExpired();
            if (container.length() > 0) {
                temp.put(HexDecryptUtils.decrypt(new byte[]{}, 215), container.toString());
            }
        }
        // putAll runs last, so an extra parameter whose key matches one already put replaces that
        // value.
        HashMap cached = ReportParamsHolder.getInstance().extraParams;
        if (cached != null && cached.size() > 0) {
            temp.putAll(cached);
            Logger4.hasBadProperty(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 242) + cached.size());
        }
        // Uses a raw HashMap, so trackEvent receives the values without generic type checks.
        ActivityUtils.body().trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 13), temp);
    }

    // Once the server time is known, drops entries whose date lies before the current date (runs only once)
    public static void removeExpired() {
        // A server time of 0 means no time is known yet. Returning before the flag is set lets a
        // later call retry.
        if (ServerTime.getInstance().now().getTime() == 0) {
            return;
        }
        // The flag is set before the loop, so a pass that removes nothing still counts as the
        // one-time prune.
        if (!bannerView) {
            bannerView = true;
            if (container != null && container.length() > 0) {
                for (int i = 0; i < container.length(); i++) {
                    try {
                        JSONObject tuc = (JSONObject) container.get(i);
                        if (tuc.has(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                            String tve = tuc.getString(Base64DecryptUtils.decrypt(new byte[]{}, 215));
                            String[] verInfo = tve.split(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                            Date now = new Date(ServerTime.getInstance().now().getTime());
                            String format = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 241)).format(now);
                            String[] nowInfo = format.split(HexDecryptUtils.decrypt(new byte[]{}, 79));

                            // Compares the three split parts in order, like a date. For now parts
                            // 7,3,12 against stored 7,3,11, the first two are equal and 12 > 11,
                            // so the entry is removed. Stored 7,4,1 stays, because 3 < 4 in the
                            // second part.
                            boolean needRemove = (Integer.parseInt(nowInfo[0]) > Integer.parseInt(verInfo[0]))
                                    || (Integer.parseInt(nowInfo[0]) == Integer.parseInt(verInfo[0]) &&
                                    (Integer.parseInt(nowInfo[1]) > Integer.parseInt(verInfo[1])))
                                    || (Integer.parseInt(nowInfo[0]) == Integer.parseInt(verInfo[0]) &&
                                    Integer.parseInt(nowInfo[1]) == Integer.parseInt(verInfo[1]) &&
                                    Integer.parseInt(nowInfo[2]) > Integer.parseInt(verInfo[2]));
                            if (needRemove) {
                                // JSONArray.remove exists only from API 19, so older devices keep
                                // expired entries.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    container.remove(i);
                                    // Stepping back keeps the loop on the element that shifted
                                    // into index i.
                                    i--;
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the same preference key arguments that the saveString calls use, restoring values that
     * are missing, as empty strings.
     */
    public void loadPrefs() {
        activity = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 125), "");
        bindView = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 175), "");
        adInfo2 = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 240), "");
        adInfo = PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 219), "");
        String preferenceStore = PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 81), "");
        // An empty stored string leaves container as it was, and a parse failure also leaves it
        // unchanged.
        if (preferenceStore.length() > 0) {
            try {
                container = new JSONArray(preferenceStore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
