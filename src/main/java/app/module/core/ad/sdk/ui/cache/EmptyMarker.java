/*
 * Keeps one shared store that maps long codes to bitmaps and, separately, to reward-video
 * interaction listeners. Bitmaps sit in a list that is searched in order and trimmed as it grows.
 * Listeners sit in a map, so putting a listener for a code that already has one replaces it.
 */
package app.module.core.ad.sdk.ui.cache;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmptyMarker {

    public List<AdLoadListener> cache = new ArrayList<>();
    public HashMap<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new HashMap<>();

    public static EmptyMarker instance;

    public class AdLoadListener {
        public long key;
        public Bitmap bitmap;

        public AdLoadListener(long contextCode, Bitmap bitmap) {
            this.key = contextCode;
            this.bitmap = bitmap;
        }
    }

    /**
     * Builds the shared instance on first use and checks again under the class lock, so threads
     * that both pass the first check still create only one.
     */
    public static EmptyMarker getInstance() {
        if (instance == null) {
            synchronized (EmptyMarker.class){
                if (instance == null) {
                    instance = new EmptyMarker();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when the code was never stored, was removed, or was dropped by a trim.
     */
    public Bitmap getBitmap(long contextCode) {
        int location = indexOf(contextCode);
        if(location < 0){
            return null;
        }

        return cache.get(location).bitmap;
    }

    public final void remove(long contextCode) {
        int position = indexOf(contextCode);

        if(position >= 0){
            cache.remove(position);
        }
    }

    /**
     * Scans from the front and skips null items, giving the first match or -1.
     */
    public final int indexOf(long contextCode) {
        for (int x = 0; x < cache.size(); x++) {
            AdLoadListener item = cache.get(x);
            if(item != null && item.key == contextCode){
                return x;
            }
        }

        return -1;
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long contextCode) {
        return listeners.get(contextCode);
    }

    public void putBitmap(long contextCode, Bitmap bitmap) {
        // Removing first keeps at most one entry per code and moves a re-stored code to the newest
        // end.
        remove(contextCode);
        cache.add(new AdLoadListener(contextCode, bitmap));

        // Once 20 entries are reached, drop the 10 oldest
        if(cache.size() >= 20){
            // Adding the 20th entry leaves the 10 newest.
            cache = new ArrayList<>(cache.subList(10, cache.size()));
        }
    }

    public void putListener(long contextCode, RewardVideoAd.RewardVideoInteractionListener listener){
        listeners.put(contextCode, listener);
    }

    public void removeListener(long contextLong) {
        listeners.remove(contextLong);
    }
}
