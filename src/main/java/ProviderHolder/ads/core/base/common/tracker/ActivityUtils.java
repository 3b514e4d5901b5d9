/*
 * Holds eight integer click codes that the tracker's fillClickMacros resolves through MacroValues
 * into click-macro values.
 */
package ProviderHolder.ads.core.base.common.tracker;

public class ActivityUtils {
     public int secondClickCode;
     public int firstClickCode;
     public int seventhClickCode;
     public int thirdClickCode;
     public int fifthClickCode;
     public int sixthClickCode;
     public int fourthClickCode;
     public int eighthClickCode;
}
