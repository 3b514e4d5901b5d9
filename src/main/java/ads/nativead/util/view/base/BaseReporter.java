package ads.nativead.util.view.base;

/**
 * Base of the ad layer's reporters.
 */
public abstract class BaseReporter {
}
