/*
 * Carries ad display fields between screens as a Parcelable, as when AppContextHolder attaches one
 * to the BrowserActivity intent. The no-argument constructor fills in defaults. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because a Parcel is read back
 * by position.
 */
package sdk.ads.core.modules.web;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class EmptyMarker implements Parcelable {

	/**
	 * Android finds CREATOR by name to rebuild instances from a Parcel, and newArray gives it
	 * typed arrays.
	 */
	public static final Creator<EmptyMarker> CREATOR = new Creator<EmptyMarker>() {

		@Override
		public EmptyMarker createFromParcel(Parcel source) {
			return new EmptyMarker(source);
		}

		@Override
		public EmptyMarker[] newArray(int size) {
			return new EmptyMarker[size];
		}
	};

	public String showReport;

	public int adInfo;

	public int bannerView;

	public int adInfo2;
	
	public int container;

	public String bindView;

	public String dispatchShowReport;
	public String getViewBinder;

	public int scale;

	public String adView;
	public String notifyAdShown;

	public String getContext;

	public Bitmap startTime;

	public int extraValue;

	/**
	 * Four int fields start at 1, while adInfo and adInfo2 start at 0. dispatchShowReport and
	 * getViewBinder start empty; adView, getContext, startTime and notifyAdShown stay null.
	 */
	public EmptyMarker() {

		showReport = HexDecryptUtils.decrypt(new byte[] {},128);
		adInfo = 0;
		bannerView = 1;
		adInfo2 = 0;
		container = 1;
		bindView = HexDecryptUtils.decrypt(new byte[] {},0);
		dispatchShowReport = "";
		getViewBinder = "";
        adView = null;
        getContext = null;
        startTime = null;
		scale = 1;
		extraValue = 1;
	}

	/**
	 * The reads mirror writeToParcel: two strings, five ints, five strings, the Bitmap, then
	 * extraValue. Changing one side without the other shifts every later field.
	 */
	public EmptyMarker(Parcel source) {
		showReport = source.readString();
		bindView = source.readString();
		adInfo = source.readInt();
		bannerView = source.readInt();
		adInfo2 = source.readInt();
		container = source.readInt();
		scale = source.readInt();
		dispatchShowReport = source.readString();
		getViewBinder = source.readString();
		adView = source.readString();
		notifyAdShown = source.readString();
		getContext = source.readString();
		startTime = source.readParcelable(Bitmap.class.getClassLoader());
		extraValue = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(showReport);
		dest.writeString(bindView);
		dest.writeInt(adInfo);
		dest.writeInt(bannerView);
		dest.writeInt(adInfo2);
		dest.writeInt(container);
		dest.writeInt(scale);
		dest.writeString(dispatchShowReport);
		dest.writeString(getViewBinder);
		dest.writeString(adView);
		dest.writeString(notifyAdShown);
		dest.writeString(getContext);
		// writeParcelable records a null startTime as a null marker, and readParcelable returns
		// null for it, so the default null Bitmap round-trips.
		dest.writeParcelable(startTime, 0);
		dest.writeInt(extraValue);
	}

}
