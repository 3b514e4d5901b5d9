/*
 * Turns string keys into layout sizes, screen dimensions, size pairs and resource identifiers.
 * Each method classifies a key by switching on its hashCode and then confirming with equals
 * against a string from HexDecryptUtils or Base64DecryptUtils, giving a type number that a second
 * step turns into the result. Keys fall into four hash-code families: an eight-code family used by
 * the size and extent methods, a sixteen-code family used by the type lookups, a six-code style
 * family and a five-code level family. The methods share no state and need no call order.
 */
package app.core.core.core.core.ads;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.ads.core.base.common.utils.device.EmptyMarker;

// Keys are matched by hash code first, then by their exact value.
public class AdSource {
    /**
     * Classifies the key into types 0 to 7 and turns each pair of types into a fixed size, which
     * is passed to EmptyMarker.dpToPx and doubled. For example, a key equal to the string checked
     * under hash 1733928085 becomes type 4, size 177, and the result is dpToPx(context, 177) * 2.
     */
    public static int ascendingScaledSize(Context context, String key) {
        // An empty or null key returns 0 before hashCode is called, so null never reaches the
        // switch.
        if (TextUtils.isEmpty(key)) return 0;
        int type = -1;
        // A key whose hash matches a case but whose text differs from that case's string keeps
        // type -1 and falls to the default branch below.
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 62))) type = 0;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 205))) type = 1;
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 68))) type = 2;
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151))) type = 3;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) type = 4;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 153))) type = 5;
                break;
            case 1733928087:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 235))) type = 6;
                break;
            case 1733928088:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) type = 7;
                break;
        }
        int size;
        // Types pair up by hash group: the four negative hash codes give the two smaller sizes (10
        // and 60) and the four positive ones give the two larger sizes (177 and 270).
        switch (type) {
            case 0:
            case 1:
                size = 10;
                break;
            case 2:
            case 3:
                size = 60;
                break;
            case 4:
            case 5:
                size = 177;
                break;
            case 6:
            case 7:
                size = 270;
                break;
            // Unmatched keys return 0 directly, so dpToPx is called only for a recognised key.
            default:
                return 0;
        }
        return EmptyMarker.dpToPx(context, size) * 2;
    }

    /**
     * Looks up a resource identifier for a key from the sixteen-code family by choosing a name
     * string and passing it to ResourceIds.getIdentifier. An empty or null key uses a separate
     * name of its own.
     */
    public static int resourceIdByType(String key) {
        if (TextUtils.isEmpty(key)) return ResourceIds.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 247));
        int type = -1;
        switch (key.hashCode()) {
            case -791633793:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 61))) type = 1;
                break;
            case -791633792:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 179))) type = 2;
                break;
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 52))) type = 5;
                break;
            case -791633790:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 216))) type = 6;
                break;
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 89))) type = 11;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 39))) type = 12;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147))) type = 13;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 85))) type = 14;
                break;
            // This case sets type 15, which no case of the name switch lists, so a key matching
            // here gets the same default name as an unmatched key.
            case 1733928081:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 63))) type = 15;
                break;
            case 1733928082:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 60))) type = 0;
                break;
            case 1733928083:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 244))) type = 3;
                break;
            case 1733928084:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 92))) type = 4;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 96))) type = 7;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 2))) type = 8;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) type = 9;
                break;
            case 1733928088:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 49))) type = 10;
                break;
        }
        String name;
        switch (type) {
            case 0:
                name = HexDecryptUtils.decrypt(new byte[]{}, 83);
                break;
            case 1:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 194);
                break;
            case 2:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 93);
                break;
            // Twelve types, 3 through 14, share one name, so only types 0, 1 and 2 get names of
            // their own.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 237);
                break;
            default:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 134);
                break;
        }
        // Every path, the empty-key one included, ends in a single ResourceIds.getIdentifier call,
        // so its return value is the method's result.
        return ResourceIds.getIdentifier(name);
    }

    /**
     * Returns EmptyMarker.getScreenWidth for types 0 to 3 and EmptyMarker.getScreenHeight for
     * everything else, unmatched keys included. There is no empty check, so the key must be
     * non-null or hashCode throws a NullPointerException.
     */
    public static int extentForType(Context context, String key) {
        int type = -1;
        // The four positive hash codes set types 0 to 3, and the four negative ones set types 4 to
        // 7.
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 178))) type = 4;
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 56))) type = 5;
                break;
            case -791633787:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 22))) type = 6;
                break;
            case -791633786:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189))) type = 7;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 163))) type = 0;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 4))) type = 1;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) type = 2;
                break;
            case 1733928088:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) type = 3;
                break;
        }
        // Types 4 to 7 and the unmatched value -1 all take the height branch. Only the first four
        // types reach the width.
        if (type != 0 && type != 1 && type != 2 && type != 3) {
            return EmptyMarker.getScreenHeight(context);
        }
        return EmptyMarker.getScreenWidth(context);
    }

    /**
     * Chooses between two resource names. Types 0 and 1 use one name, while types 2 and 3 share
     * the other name with unmatched keys. An empty key uses a third name.
     */
    public static int resourceIdByTypeGroup(String key) {
        if (TextUtils.isEmpty(key)) return ResourceIds.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 251));
        int type = -1;
        switch (key.hashCode()) {
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 130))) type = 0;
                break;
            case -791633790:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))) type = 1;
                break;
            case 1733928083:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 235))) type = 2;
                break;
            case 1733928084:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 1))) type = 3;
                break;
        }
        // Types 2 and 3 are set above but only tested as "not 0 or 1", so they resolve exactly
        // like an unmatched key.
        return ResourceIds.getIdentifier(type != 0 && type != 1
                ? HexDecryptUtils.decrypt(new byte[]{}, 98)
                : HexDecryptUtils.decrypt(new byte[]{}, 39));
    }

    /**
     * Reports whether a non-empty key fails to match any of the sixteen strings checked against
     * the same hash codes used by resourceIdByType.
     */
    public static boolean isUnknownType(String key) {
        // Empty or null keys count as not unknown and return false, which differs from an
        // unrecognised non-empty key, which returns true.
        if (TextUtils.isEmpty(key)) return false;
        boolean known = false;
        switch (key.hashCode()) {
            case -791633793:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))) known = true;
                break;
            case -791633792:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) known = true;
                break;
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 169))) known = true;
                break;
            case -791633790:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) known = true;
                break;
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 207))) known = true;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))) known = true;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 34))) known = true;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) known = true;
                break;
            case 1733928081:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 101))) known = true;
                break;
            case 1733928082:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 35))) known = true;
                break;
            case 1733928083:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) known = true;
                break;
            case 1733928084:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 211))) known = true;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 78))) known = true;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 94))) known = true;
                break;
            case 1733928087:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) known = true;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 65))) known = true;
                break;
        }
        // The result is inverted: matching any case gives false.
        return !known;
    }

    /**
     * Computes a {width, height} pair with a 16:9 relation, clamping one side to a minimum that
     * depends on the key's type. The key must be non-null because there is no empty check before
     * hashCode. The parameters are primitives, so the caller's values are not changed.
     */
    public static int[] resolveSize(String key, int width, int height) {
        int type = -1;
        // Types 0 to 3 come from two negative and two positive hash codes, types 4 and 5 from the
        // last two positive codes, and types 6 and 7 from the last two negative codes.
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) type = 2;
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 144))) type = 3;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147))) type = 6;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))) type = 7;
                break;
            case 1733928085:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43))) type = 0;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) type = 1;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 11))) type = 4;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 109))) type = 5;
                break;
        }
        // Types 0 to 3 derive the height from the width, while every other type, including
        // unmatched keys, derives the width from the height.
        if (type != 0 && type != 1 && type != 2 && type != 3) {
            if (type != 4 && type != 5) {
                // Unmatched keys and types 6 and 7 get a 1000 minimum height. With a height of 800
                // it becomes 1000 and the width becomes 9000 / 16 = 562 after integer truncation.
                if (height < 1000) height = 1000;
            } else if (height < 650) {
                // Types 4 and 5 use a lower floor. With a height of 800, nothing is clamped and
                // the width becomes 7200 / 16 = 450.
                height = 650;
            }
            // Multiplying before dividing keeps the precision that integer division would
            // otherwise lose. A height above about 238 million would overflow the int product.
            width = (height * 9) / 16;
        } else {
            // With a width of 400, the width becomes 650 and the height becomes 5850 / 16 = 365,
            // with the fraction truncated. A larger width, such as 1280, is kept and gives a
            // height of 720.
            if (width < 650) width = 650;
            height = (width * 9) / 16;
        }
        return new int[]{width, height};
    }

    /**
     * Resolves a resource identifier from the six-code style family through
     * ResourceIds.getIdentifier, with its own name for an empty key.
     */
    public static int resourceIdByStyle(String key) {
        if (TextUtils.isEmpty(key)) return ResourceIds.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 39));
        int type = -1;
        switch (key.hashCode()) {
            case -158236773:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 22))) type = 0;
                break;
            case -158236772:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) type = 1;
                break;
            case -158236771:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 252))) type = 2;
                break;
            case 543108269:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 25))) type = 3;
                break;
            case 543108270:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 200))) type = 4;
                break;
            case 543108271:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125))) type = 5;
                break;
        }
        // The nested conditional maps types 0 and 1 to one name and type 2 to a second. Types 3, 4
        // and 5 share a third name with unmatched keys.
        return ResourceIds.getIdentifier(type != 0 && type != 1
                ? type != 2
                ? Base64DecryptUtils.decrypt(new byte[]{}, 231)
                : Base64DecryptUtils.decrypt(new byte[]{}, 119)
                : Base64DecryptUtils.decrypt(new byte[]{}, 89));
    }

    /**
     * Maps a key from the sixteen-code family to one of five resource names and resolves it
     * through ResourceIds.getIdentifier. An empty key uses a separate name.
     */
    public static int resourceIdByTypePair(String key) {
        if (TextUtils.isEmpty(key)) return ResourceIds.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        int type = -1;
        // Only types 0 to 7 get their own names. Types 8 to 15 are set here but handled only by
        // the default branch below.
        switch (key.hashCode()) {
            case -791633793:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) type = 10;
                break;
            case -791633792:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 76))) type = 11;
                break;
            case -791633791:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 91))) type = 14;
                break;
            case -791633790:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 79))) type = 15;
                break;
            case -791633789:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 169))) type = 1;
                break;
            case -791633788:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 127))) type = 3;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98))) type = 5;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 170))) type = 7;
                break;
            case 1733928081:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 16))) type = 8;
                break;
            case 1733928082:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 3))) type = 9;
                break;
            case 1733928083:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251))) type = 12;
                break;
            case 1733928084:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 6))) type = 13;
                break;
            case 1733928085:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 17))) type = 0;
                break;
            case 1733928086:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 82))) type = 2;
                break;
            case 1733928087:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 181))) type = 4;
                break;
            case 1733928088:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 245))) type = 6;
                break;
        }
        String name;
        // Consecutive types pair up. For example, type 4 from hash 1733928087 and type 5 from hash
        // -791633787 both resolve to the same name.
        switch (type) {
            case 0:
            case 1:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 149);
                break;
            case 2:
            case 3:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                break;
            case 4:
            case 5:
                name = Base64DecryptUtils.decrypt(new byte[]{}, 124);
                break;
            case 6:
            case 7:
                name = HexDecryptUtils.decrypt(new byte[]{}, 45);
                break;
            // The default covers unmatched keys and types 8 through 15, so eight recognised keys
            // resolve the same as an unknown one.
            default:
                name = HexDecryptUtils.decrypt(new byte[]{}, 15);
                break;
        }
        return ResourceIds.getIdentifier(name);
    }

    /**
     * Reports whether a non-empty key matches none of the six strings checked against the style
     * hash codes, the same codes used by resourceIdByStyle. An empty or null key returns false.
     */
    public static boolean isUnknownStyle(String key) {
        if (TextUtils.isEmpty(key)) return false;
        boolean known = false;
        switch (key.hashCode()) {
            case -158236773:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) known = true;
                break;
            case -158236772:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 222))) known = true;
                break;
            case -158236771:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))) known = true;
                break;
            case 543108269:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) known = true;
                break;
            case 543108270:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 62))) known = true;
                break;
            case 543108271:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 123))) known = true;
                break;
        }
        // The result is inverted, so a recognised style returns false.
        return !known;
    }

    /**
     * Mirrors extentForType with the two dimensions swapped: types 0 to 3 return
     * EmptyMarker.getScreenHeight, and all other types, including unmatched keys, return
     * EmptyMarker.getScreenWidth. The key must be non-null.
     */
    public static int crossExtentForType(Context context, String key) {
        int type = -1;
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 185))) type = 4;
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) type = 5;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 122))) type = 6;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) type = 7;
                break;
            case 1733928085:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 191))) type = 0;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 173))) type = 1;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 107))) type = 2;
                break;
            case 1733928088:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 28))) type = 3;
                break;
        }
        if (type != 0 && type != 1 && type != 2 && type != 3) {
            return EmptyMarker.getScreenWidth(context);
        }
        return EmptyMarker.getScreenHeight(context);
    }

    /**
     * Uses the same eight hash codes as ascendingScaledSize, but the negative-hash group gets the
     * larger sizes (295 and 190) and the positive group the smaller (60 and 12). The chosen size
     * goes through EmptyMarker.dpToPx and is doubled.
     */
    public static int descendingScaledSize(Context context, String key) {
        // As in ascendingScaledSize, an empty or null key returns 0 before classification.
        if (TextUtils.isEmpty(key)) return 0;
        int type = -1;
        switch (key.hashCode()) {
            case -791633789:
                // The cases at hashes -791633789 and -791633787 compare against the same string. A
                // key can equal only one of them if its hash also matches, so at most one of the
                // two can set its type.
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) type = 0;
                break;
            case -791633788:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 27))) type = 1;
                break;
            case -791633787:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 187))) type = 2;
                break;
            case -791633786:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) type = 3;
                break;
            case 1733928085:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 58))) type = 4;
                break;
            case 1733928086:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 151))) type = 5;
                break;
            case 1733928087:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36))) type = 6;
                break;
            case 1733928088:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 9))) type = 7;
                break;
        }
        int size;
        switch (type) {
            case 0:
            case 1:
                size = 295;
                break;
            case 2:
            case 3:
                size = 190;
                break;
            case 4:
            case 5:
                size = 60;
                break;
            case 6:
            case 7:
                size = 12;
                break;
            // Unmatched keys return 0 without calling dpToPx.
            default:
                return 0;
        }
        return EmptyMarker.dpToPx(context, size) * 2;
    }

    /**
     * Resolves a resource identifier from the five-code level family. An empty or null key uses
     * its own name, separate from the four names chosen below.
     */
    public static int resourceIdByLevel(String key) {
        if (TextUtils.isEmpty(key)) return ResourceIds.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 23));
        int type = -1;
        switch (key.hashCode()) {
            case -336959851:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 212))) type = 4;
                break;
            case -336959850:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 141))) type = 0;
                break;
            case -336959849:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) type = 1;
                break;
            case -336959848:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 92))) type = 3;
                break;
            case -336959847:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 61))) type = 2;
                break;
        }
        // Type 0 gets one name, types 1 and 2 share a second, and type 3 gets a third. Type 4, set
        // by hash -336959851, falls through to the same name as an unmatched key.
        return ResourceIds.getIdentifier(type != 0
                ? type != 1 && type != 2
                ? type != 3
                ? HexDecryptUtils.decrypt(new byte[]{}, 239)
                : Base64DecryptUtils.decrypt(new byte[]{}, 198)
                : HexDecryptUtils.decrypt(new byte[]{}, 55)
                : HexDecryptUtils.decrypt(new byte[]{}, 196));
    }

    /**
     * Reports whether a non-empty key matches none of the five strings checked against the level
     * hash codes used by resourceIdByLevel. An empty or null key returns false.
     */
    public static boolean isUnknownLevel(String key) {
        if (TextUtils.isEmpty(key)) return false;
        boolean known = false;
        switch (key.hashCode()) {
            case -336959851:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 70))) known = true;
                break;
            case -336959850:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 137))) known = true;
                break;
            case -336959849:
                if (key.equals(Base64DecryptUtils.decrypt(new byte[]{}, 149))) known = true;
                break;
            case -336959848:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 74))) known = true;
                break;
            case -336959847:
                if (key.equals(HexDecryptUtils.decrypt(new byte[]{}, 33))) known = true;
                break;
        }
        // The result is inverted, so a recognised level returns false and any other non-empty key
        // returns true.
        return !known;
    }
}
