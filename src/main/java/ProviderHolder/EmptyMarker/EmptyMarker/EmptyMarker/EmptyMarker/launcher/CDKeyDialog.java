/*
 * Chooses which installed activity should handle an implicit Intent and pins the Intent to that
 * activity's package. applyResolvedPackage runs resolveActivity only for intents that have a
 * scheme. resolveActivity queries the matching activities together with their filters and picks
 * one by a fixed order of preference. It uses hasMatchingAuthority to compare the intent's host
 * with each filter's authorities.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CDKeyDialog {
    public static ResolveInfo resolveActivity(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // the resolved filter is needed for the authority check below
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        ResolveInfo resolveInfo = null;
        if (queryIntentActivities == null) {
            return null;
        }
        // A single match is returned at once, and an empty list returns null.
        if (queryIntentActivities.size() == 1) {
            return queryIntentActivities.get(0);
        }
        if (queryIntentActivities.size() <= 1) {
            return null;
        }
        ResolveInfo preferred = null;
        ResolveInfo fallback = null;
        // Sorting by display name makes the first-match scan and the final get(0) independent of
        // the order in which PackageManager returns results.
        Collections.sort(queryIntentActivities, new ResolveInfo.DisplayNameComparator(packageManager));
        // Two specific packages, both names decrypted at runtime, are remembered. If one appears
        // several times, the last one in sorted order is kept.
        for (ResolveInfo next : queryIntentActivities) {
            if (TextUtils.equals(next.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 214))) {
                fallback = next;
            } else if (TextUtils.equals(next.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 224))) {
                preferred = next;
            }
        }
        // Preference order: the package matched in the else branch, then the first activity whose
        // filter declares the intent's host, then the package matched in the first branch, then
        // the first activity alphabetically.
        if (preferred != null) {
            return preferred;
        }
        Iterator<ResolveInfo> it = queryIntentActivities.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ResolveInfo candidate = it.next();
            if (hasMatchingAuthority(intent, candidate)) {
                resolveInfo = candidate;
                break;
            }
        }
        if (resolveInfo != null) {
            return resolveInfo;
        }
        if (fallback != null) {
            return fallback;
        }
        return queryIntentActivities.get(0);
    }

    public static void applyResolvedPackage(Intent intent, Context context) {
        if (intent != null && intent.getScheme() != null) {
            ResolveInfo resolveActivity = resolveActivity(intent, context);
            // A null result leaves the intent without a package, so startIntent then starts it
            // unpinned.
            if (resolveActivity == null) {
                return;
            }
            intent.setPackage(resolveActivity.activityInfo.packageName);
        }
    }

    /**
     * Returns true only when the filter accepts the data authority and one of its entries has
     * exactly the URI's host. A null data URI or a null iterator gives false. Example: data host
     * example.com and a filter entry with host example.com gives true.
     */
    public static boolean hasMatchingAuthority(Intent intent, ResolveInfo resolveInfo) {
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        if (resolveInfo.filter.hasDataAuthority(data)) {
            Iterator<IntentFilter.AuthorityEntry> authoritiesIterator = resolveInfo.filter.authoritiesIterator();
            while (authoritiesIterator != null && authoritiesIterator.hasNext()) {
                if (TextUtils.equals(authoritiesIterator.next().getHost(), data.getHost())) {
                    return true;
                }
            }
        }
        return false;
    }
}
