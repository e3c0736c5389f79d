/*
 * Checks the tracker wrapper around init: before it, a purchase is dropped and an event is held.
 * After it, the install, the held event and a new purchase reach AnalyticsLoggerManager in that
 * order.
 */
package com.landetia.unity3d.mobile_app_tracker_wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.landetia.unity3d.UnityMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileAppTrackerWrapperTest {
	@Test
	public void eventsWaitForInitAndPurchasesBeforeItAreDropped() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		MobileAppTrackerWrapper._TrackPurchaseAndroid("gems", 2.5f, "EUR");
		MobileAppTrackerWrapper._TrackEventAndroid("tutorial_done");
		assertTrue(UnityMessages.sent().isEmpty());

		MobileAppTrackerWrapper._InitTrackingAndroid(game, "advertiser", "key", "player", true);
		MobileAppTrackerWrapper._TrackPurchaseAndroid("gems", 2.5f, "EUR");
		List<String> sent = UnityMessages.sent();
		// Three, not four: the purchase made before init left nothing.
		assertEquals(3, sent.size());
		assertTrue(sent.get(0).startsWith("AnalyticsLoggerManager.NativeMessageToLoggerCallback(MAT Android Plugin Success: {\"action\":\"install\""));
		assertTrue(sent.get(1).contains("{\"action\":\"tutorial_done\""));
		assertTrue(sent.get(2).contains("{\"action\":\"purchase\""));
		assertTrue(sent.get(2).contains("\"currency_code\":\"EUR\""));
		// Quantity 1 and revenue equal to the unit price describe a single item; 2.5 is exact as a
		// float, so no rounding digits appear in the JSON.
		assertTrue(sent.get(2).contains("\"item\":\"gems\",\"quantity\":1,\"unit_price\":2.5,\"revenue\":2.5"));
	}
}
