/*
 * Base class for background tasks. Subclasses put their work in execute, and the final run method
 * calls it. The tag and label are fixed at construction and used to build the error log entry.
 */
package ProviderHolder.EmptyMarker.EmptyMarker.EmptyMarker.EmptyMarker.utils.utils;

import com.android.lib.string.decrypt.HexDecryptUtils;

import sdk.lib.core.common.base.utils.StringUtils2;
import sdk.lib.core.common.base.utils.Logger5;

/**
 * Runnable that logs any failure of {@link #execute()} instead of propagating it.
 */
public abstract class SafeRunnable implements Runnable {

    public String tag;

    public String label;

    public boolean silent;

    public SafeRunnable(String tag, String label) {
        this(tag, label, false);
    }

    public SafeRunnable(String tag, String label, boolean silent) {
        this.tag = StringUtils2.nullToEmpty(tag);
        this.label = StringUtils2.nullToEmpty(label);
        this.silent = silent;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            String errorMsg = String.format(HexDecryptUtils.decrypt(new byte[]{}, 23), label);
            Logger5.logError(tag, errorMsg, e);
        }
    }

    /**
     * Checked exceptions may be thrown here. run catches and logs them.
     */
    public abstract void execute() throws Exception;
}
