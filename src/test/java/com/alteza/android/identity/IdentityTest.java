/*
 * Checks what Identity.getAdvertisingId sends to the game's AndroidIdentity object. With Play
 * services present it sends the id, and it sends the id as limited once limit_ad_tracking is
 * non-zero. With Play services missing it sends an empty limited message and shows an error
 * dialog.
 */
package com.alteza.android.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.landetia.unity3d.UnityMessages;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
	@Before
	public void setUp() {
		// Everything below reads packages, settings and dialogs through this activity, so each
		// test sets a fresh one.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	// Identity answers from a thread of its own: wait for its message while the main looper runs.
	private static String awaitMessage(int count) throws InterruptedException {
		List<String> sent = UnityMessages.sent();
		// Polls at most 500 times with 10 ms sleeps, about five seconds, and stops as soon as
		// count messages exist.
		for (int i = 0; i < 500 && sent.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			sent = UnityMessages.sent();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// count is 1-based; after a timeout with too few messages, get throws
		// IndexOutOfBoundsException and the test fails.
		return sent.get(count - 1);
	}

	@Test
	public void sendsTheIdOrThatTrackingIsLimited() throws Exception {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// Play services counts as present once a package of this name is installed.
		shadowOf(UnityPlayer.currentActivity.getPackageManager()).installPackage(playServices);
		ContentResolver settings = UnityPlayer.currentActivity.getContentResolver();
		Settings.Secure.putString(settings, "advertising_id", "ad-id");

		Identity.getAdvertisingId();
		assertEquals("AndroidIdentity.RecieveAdvertisingId(ad-id)", awaitMessage(1));
		Settings.Secure.putInt(settings, "limit_ad_tracking", 1);
		Identity.getAdvertisingId();
		assertEquals("AndroidIdentity.RecieveAdvertisingLimited(ad-id)", awaitMessage(2));
	}

	@Test
	public void missingPlayServicesShowsTheErrorDialogAndCountsAsLimited() throws Exception {
		Identity.getAdvertisingId();
		assertEquals("AndroidIdentity.RecieveAdvertisingLimited()", awaitMessage(1));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
