/*
 * Keeps a few numbered settings in PreferenceStore, choosing a preference key for each id from
 * HexDecryptUtils or Base64DecryptUtils. Ids 12 and 23 hold int settings. Ids 19 to 22, 24 and 25
 * hold byte settings, stored as strings that go through DeviceInfo.notifyAdShown on write and
 * DeviceInfo.startTime on read. All methods are static and share no state beyond the preference
 * store.
 */
package sdk.ads.core.modules.config.store;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import app.common.util.helper.support.PreferenceStore;

public final class ConfigStore {

	public static void adInfo(Context context) {}
	
	/**
	 * Returns 0 when the key is absent, when the id has no case, or when reading throws, so
	 * callers cannot tell a missing value from a stored zero.
	 */
	public static int getIntValue(int id) {
		int result = 0;
		try {
			switch (id) {
			case 12:
				return PreferenceStore.getInt(HexDecryptUtils.decrypt(new byte[] {},140), 0);
			case 23:
				return PreferenceStore.getInt(HexDecryptUtils.decrypt(new byte[] {},195), 0);
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Writes nothing for an unknown id, and unlike the getter it does not catch exceptions.
	 */
	public static void setIntValue(int id, int value) {
		switch (id) {
		case 12:
			PreferenceStore.putInt(Base64DecryptUtils.decrypt(new byte[] {},24), value);
			break;
		case 23:
			PreferenceStore.putInt(HexDecryptUtils.decrypt(new byte[] {},254), value);
			break;
		default:
			break;
		}
	}
	
	public static byte[] getBytesValue(int id) {
		switch (id) {
		case 19:
			// An absent key reads as "", which is still handed to DeviceInfo.startTime rather than
			// short-circuited.
			return DeviceInfo.startTime(PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[] {},31), ""));
		case 20:
			return DeviceInfo.startTime(PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[] {},119), ""));
		case 21:
			return DeviceInfo.startTime(PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[] {},186), ""));
		case 22:
			return DeviceInfo.startTime(PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[] {},232), ""));
		case 24:
			return DeviceInfo.startTime(PreferenceStore.getString(HexDecryptUtils.decrypt(new byte[] {},230), ""));
		case 25:
			return DeviceInfo.startTime(PreferenceStore.getString(Base64DecryptUtils.decrypt(new byte[] {},160), ""));
		default:
			break;
		}
		// Ids without a case get an empty array rather than null, so callers can read its length
		// without a null check.
		return "".getBytes();
	}
	
	public static void setBytesValue(int id, byte[] bytes) {
		switch (id) {
		case 19:
			PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[] {},82), DeviceInfo.notifyAdShown(bytes));
			break;
		case 20:
			PreferenceStore.putString(Base64DecryptUtils.decrypt(new byte[] {},83), DeviceInfo.notifyAdShown(bytes));
			break;
		case 21:
			PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[] {},30), DeviceInfo.notifyAdShown(bytes));
			break;
		case 22:
			PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[] {},1), DeviceInfo.notifyAdShown(bytes));
			break;
		case 24:
			PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[] {},78), DeviceInfo.notifyAdShown(bytes));
			break;
		case 25:
			PreferenceStore.putString(HexDecryptUtils.decrypt(new byte[] {},139), DeviceInfo.notifyAdShown(bytes));
			break;
		default:
			break;
		}
	}
}
