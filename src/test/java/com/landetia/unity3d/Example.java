package com.landetia.unity3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alteza.android.identity.Identity;
import com.landetia.unity3d.facebooksdkextensions.FacebookSDKExtensions;
import com.landetia.unity3d.mobile_app_tracker_wrapper.MobileAppTrackerWrapper;
import com.landetia.unity3d.obb_downloader.ObbDownloader;
import com.landetia.unity3d.obb_downloader.ObbDownloaderService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

// The start: calls the entry points as the game's scripts do and prints what comes back. Android is
// Robolectric; the system's part that it leaves open (the download service's start and bind) is done here.
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;

		System.out.println("getCountryCode: " + Helper.getCountryCode());

		// Nothing starts or binds services here, so the service is built by hand and registered
		// for bindService to find.
		ObbDownloaderService service = Robolectric.buildService(ObbDownloaderService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ObbDownloaderService.class), service.onBind(null));
		ObbDownloader.StartDownloadingObbIfRequired(game);
		// Delivers the start the downloader queued; without it the service never runs its license
		// check.
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("GetDownloadState: " + ObbDownloader.GetDownloadState()
				+ ", GetIsDownloadPaused: " + ObbDownloader.GetIsDownloadPaused());

		Identity.getAdvertisingId();
		Thread.sleep(500); // it answers from a thread of its own

		MobileAppTrackerWrapper._InitTrackingAndroid(game, "advertiser", "key", "player", true);
		MobileAppTrackerWrapper._TrackEventAndroid("tutorial_done");
		MobileAppTrackerWrapper._TrackPurchaseAndroid("gems", 0.99f, "USD");

		callStatic(FacebookSDKExtensions.class, "_FacebookAndroid_SetClientToken", game, "client-token");
		callStatic(FacebookSDKExtensions.class, "_FacebookAndroid_LogPurchase", "gems", 0.99, "USD");

		// Google Play's part: the install referrer broadcast.
		game.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=example"));
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("to Unity: " + UnityMessages.sent());
		// get(0) throws if no purchase was logged, as happens when the client token was not set
		// first.
		System.out.println("to Insights: " + ShadowLog.getLogsForTag("InsightsLogger").get(0).msg);
	}

	// As Unity's AndroidJavaClass.CallStatic does: by name, whatever the method's access.
	private static void callStatic(Class<?> type, String methodName, Object... args) throws Exception {
		// Invokes every method with that name; a name found nowhere does nothing, and arguments
		// that fit none throw IllegalArgumentException.
		for (Method method : type.getDeclaredMethods()) {
			if (method.getName().equals(methodName)) {
				// Needed because the class is in another package; without it, invoke throws
				// IllegalAccessException on a method that is not public.
				method.setAccessible(true);
				method.invoke(null, args);
			}
		}
	}
}
