package app.common.util.helper.tools;

public final class AdConstants {

    /**
     * Prefix of the prefixed meta-data keys; the tree holds no value for it, so the keys stand alone.
     */
    public static final String KEY_PREFIX = "";
}
