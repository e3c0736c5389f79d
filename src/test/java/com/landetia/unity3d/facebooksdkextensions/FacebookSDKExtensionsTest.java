/*
 * Checks that a purchase logged before the client token is set is dropped, and that once the token
 * is set a purchase reaches the InsightsLogger log with its amount, currency and item name.
 */
package com.landetia.unity3d.facebooksdkextensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookSDKExtensionsTest {
	@Test
	public void purchasesAreLoggedOnceTheClientTokenIsSet() {
		FacebookSDKExtensions._FacebookAndroid_LogPurchase("gems", 2.5, "USD");
		assertTrue(ShadowLog.getLogsForTag("InsightsLogger").isEmpty());

		// The activity is only built, not set up; it serves just as the context.
		FacebookSDKExtensions._FacebookAndroid_SetClientToken(Robolectric.buildActivity(Activity.class).get(), "token");
		FacebookSDKExtensions._FacebookAndroid_LogPurchase("gems", 2.5, "USD");
		assertEquals("purchase 2.5 USD Bundle[{PurchaseName=gems}]", ShadowLog.getLogsForTag("InsightsLogger").get(0).msg);
	}
}
