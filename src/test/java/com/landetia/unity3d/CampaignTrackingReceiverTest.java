/*
 * Sends one install referrer broadcast with a referrer and one without. Only the first is
 * rebroadcast under the game's own action, while both reach the game's AnalyticsLoggerManager
 * object, the missing referrer as the text null.
 */
package com.landetia.unity3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CampaignTrackingReceiverTest {
	@Test
	public void forwardsTheReferrerAndTellsUnity() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
		// Broadcasts are delivered through the main looper, so receivers run only once it is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();

		List<String> forwarded = new ArrayList<String>();
		// The list also holds the two broadcasts sent above, so the action filter keeps only the
		// rebroadcasts.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.landetia.vending.INSTALL_REFERRER".equals(intent.getAction())) {
				forwarded.add(intent.getStringExtra("referrer"));
			}
		}
		assertEquals(Arrays.asList("utm_source=ad"), forwarded);
		assertEquals(Arrays.asList("AnalyticsLoggerManager.RegisterReferrer(utm_source=ad)",
				"AnalyticsLoggerManager.RegisterReferrer(null)"), UnityMessages.sent());
	}
}
