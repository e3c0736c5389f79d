/*
 * Returns a country code for the current Unity activity: the locale's country comes first and is
 * replaced by the SIM's country ISO when that is non-empty. Each lookup logs and skips its own
 * failure, so the result is null only when the locale lookup threw and no SIM value was found.
 */
package com.landetia.unity3d;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Helper {
	public static String getCountryCode() {
		String isoCode = null;
		
		try {
			isoCode = UnityPlayer.currentActivity.getResources().getConfiguration().locale.getCountry();
			Log.v("Unity", "Default isocode " + isoCode);
		} catch (Throwable t) {
			Log.w("Unity", "Error getting country iso", t);
		}
		
		try {
			TelephonyManager tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String simIso = tm.getSimCountryIso();
			Log.v("Unity", "Sim isocode " + simIso);
			
			// An empty SIM value keeps the locale result; for example, a locale giving FR and a
			// SIM giving an empty string returns FR.
			if (simIso != null && !"".equals(simIso)) {
				isoCode = simIso;
			}
		} catch (Throwable t) {
			Log.w("Unity", "Error getting country iso", t);
		}
		
		return isoCode;
	}
}
