package app.analytics.sdk;

import sdk.core.api.CDKeyDialog;

/**
 * A social agent's settings, handed back as its answer.
 */
public interface ChannelConfig extends CDKeyDialog {
}
