package ads.nativead.view.container;

/**
 * The native data as the dispatcher hands it to the views (CDKeyDialog).
 */
public interface NativeAdCallback extends AdCallback {
}
