package ads.nativead.view.util;

/**
 * The opener of an ad in the channel ad layer (AdSource.openAD); the ad's results go back through
 * its AdInfo2.
 */
public interface AdCallback {
}
