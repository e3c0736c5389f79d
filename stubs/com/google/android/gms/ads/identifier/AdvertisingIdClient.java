// Stand-in for Google Play services' advertising id, which the game brings: the id and the limit flag
// are read from the device's secure settings, where Fire OS keeps them.
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;

public class AdvertisingIdClient {
	/**
	 * No thread check here, unlike Play services, whose getAdvertisingIdInfo throws
	 * IllegalStateException when called on the main thread.
	 */
	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
			throw new GooglePlayServicesNotAvailableException();
		}
		ContentResolver resolver = context.getContentResolver();
		String id = Settings.Secure.getString(resolver, "advertising_id");
		if (id == null) {
			throw new IOException("No advertising id on this device");
		}
		return new Info(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0);
	}

	public static final class Info {
		private final String mId;
		private final boolean mLimitAdTrackingEnabled;

		Info(String id, boolean limitAdTrackingEnabled) {
			mId = id;
			mLimitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return mId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return mLimitAdTrackingEnabled;
		}
	}
}
