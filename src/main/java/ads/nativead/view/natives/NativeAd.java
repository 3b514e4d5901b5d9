package ads.nativead.view.natives;

/**
 * A native ad's data as an adapter gives it (AdSource.getNativeAd).
 */
public class NativeAd {
}
