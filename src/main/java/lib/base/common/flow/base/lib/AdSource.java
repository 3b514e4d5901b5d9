package lib.base.common.flow.base.lib;

/**
 * The module framework's ad service: switches ads on or off and starts them.
 */
public interface AdSource {

    void setEnabled(boolean enabled);

    void init();
}
