/*
 * Keeps a list of CDKeyDialog entries as JSON in a lazily created PrefsStore, together with a
 * stored entry count and a separate timestamp. save merges incoming entries with the stored ones,
 * sorts them by ascending priority and writes back both the JSON and the count. remove deletes one
 * entry by key and rewrites both values the same way. loadAds parses the JSON again on every call,
 * so first and indexOf work on fresh copies, while isEmpty and size read only the stored count.
 */
package ProviderHolder.app.sdk.ad.core.install;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sdk.lib.core.common.base.utils.Logger5;
import app.ads.sdk.core.common.util.PrefsStore;

public class EmptyMarker {
    /**
     * Shared by all methods; getPrefs creates it on first use, and being public it can also be
     * assigned from outside.
     */
    public static PrefsStore prefs;

    public static int size() {
        // Returns 0 until save or remove has written a count.
        return getPrefs().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 95), 0);
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse; otherwise returns a newly
     * parsed list that callers may modify.
     */
    public static List<CDKeyDialog> loadAds() {
        String adsString = getPrefs().getString(Base64DecryptUtils.decrypt(new byte[]{}, 103), null);
        if (TextUtils.isEmpty(adsString)) {
            return null;
        }

        List<CDKeyDialog> ads = null;

        try {
            ads = GsonHolder.b().fromJson(adsString, new TypeToken<List<CDKeyDialog>>() {}.getType());
        } catch (Exception e) {
            String error = e.getMessage();
            Logger5.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 234), error);
        }

        return ads;
    }

    public static long getTimestamp() {
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 145), 0L);
    }

    /**
     * A null or empty input returns without writing, so the stored list, count and timestamp stay
     * unchanged.
     */
    public static void save(List<CDKeyDialog> ads, boolean append) {
        if (ads == null || ads.isEmpty()) {
            return;
        }

        List<CDKeyDialog> allAds = loadAds();
        if (allAds != null) {
            // With append true, stored entries whose key matches an incoming one are dropped
            // first. For example, stored keys [1,2] and incoming [2,3] give [1,2,3], with the
            // incoming 2. With append false, same-key entries can exist side by side.
            if (append) {
                List<CDKeyDialog> duplicatedAds = new ArrayList<>();
                for (CDKeyDialog ad : ads) {
                    int pos = indexOf(allAds, ad);
                    if (pos != -1) {
                        duplicatedAds.add(allAds.get(pos));
                    }
                }

                allAds.removeAll(duplicatedAds);
            }

            allAds.addAll(ads);
            // When nothing is stored, the caller's own list is sorted and saved, so it is
            // reordered in place.
            ads = allAds;
        }

        // Collections.sort is stable, so entries with equal priority keep their order, with stored
        // entries before new ones.
        Collections.sort(ads, new Comparator<CDKeyDialog>() {
            @Override
            public int compare(CDKeyDialog o1, CDKeyDialog o2) {
                if (o1.getPriority() == o2.getPriority()) {
                    return 0;
                } else if (o1.getPriority() < o2.getPriority()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        String text = GsonHolder.b().toJson(ads);
        getPrefs().putString(HexDecryptUtils.decrypt(new byte[]{}, 65), text);

        // The count is written after the JSON so that it matches the list that was just saved.
        int size = ads.size();
        getPrefs().putInt(HexDecryptUtils.decrypt(new byte[]{}, 252), size);
    }

    public static void setTimestamp(long time) {
        getPrefs().putLong(HexDecryptUtils.decrypt(new byte[]{}, 10), time);
    }

    public static PrefsStore getPrefs() {
        if (prefs == null) {
            prefs = new PrefsStore(HexDecryptUtils.decrypt(new byte[]{}, 159));
        }

        return prefs;
    }

    /**
     * Because save writes the list sorted, this returns the non-null entry with the lowest
     * priority, or null if there is none.
     */
    public static CDKeyDialog first() {
        List<CDKeyDialog> ads = loadAds();
        if (ads == null || ads.isEmpty()) {
            return null;
        }

        int pos = -1;
        for (int i = 0; i < ads.size(); i++) {
            CDKeyDialog ad = ads.get(i);
            if (ad != null) {
                pos = i;
                break;
            }
        }
        if (pos == -1) {
            return null;
        }

        return ads.get(pos);
    }

    public static void remove(CDKeyDialog ad) {
        // Checks the stored count, so a list saved while the count reads 0 is left untouched.
        if (isEmpty()) {
            return;
        }

        List<CDKeyDialog> ads = loadAds();
        if (ads == null || ads.isEmpty()) {
            // Resets the count when the JSON is missing or cannot be parsed, so isEmpty becomes
            // true.
            getPrefs().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 94), 0);
            return;
        }

        // Entries are matched by key only, and ad must be non-null because indexOf calls
        // ad.getKey().
        int pos = indexOf(ads, ad);
        if (pos == -1) {
            return;
        }

        ads.remove(pos);
        String text = GsonHolder.b().toJson(ads);

        getPrefs().putString(Base64DecryptUtils.decrypt(new byte[]{}, 45), text);

        int size = ads.size();
        getPrefs().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 68), size);
    }

    public static int indexOf(List<CDKeyDialog> ads, CDKeyDialog ad) {
        int pos = -1;
        for (int i = 0; i < ads.size(); i++) {
            CDKeyDialog tmp = ads.get(i);
            // Null entries are skipped and the first entry with a matching key wins; -1 means
            // there was no match.
            if (tmp != null && tmp.getKey() == ad.getKey()) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    public static void clear() {
        getPrefs().clear();
    }

    /**
     * Reflects the stored count rather than the parsed list.
     */
    public static boolean isEmpty() {
        return size() == 0;
    }
}
