/*
 * Checks Helper.getCountryCode: with no SIM country it gives the locale's region from the de-rDE
 * qualifier, and once a SIM country is set it returns that instead.
 */
package com.landetia.unity3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
	@Test
	@Config(qualifiers = "de-rDE")
	public void countryComesFromTheSimElseFromTheLocale() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
		assertEquals("DE", Helper.getCountryCode());

		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("jp");
		// The SIM value comes back as given, lowercase, while the locale's region is uppercase.
		assertEquals("jp", Helper.getCountryCode());
	}
}
