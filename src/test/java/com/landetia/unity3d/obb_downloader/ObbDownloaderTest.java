/*
 * Checks ObbDownloader's two paths. With the main expansion file already on external storage, no
 * service starts and the state is completed. Without it, the started and bound service reports
 * unlicensed and pauses and continues on request. Its notification opens
 * ObbDownloaderGameRestarterActivity, which finishes during setup.
 */
package com.landetia.unity3d.obb_downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.android.vending.expansion.downloader.IDownloaderClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ObbDownloaderTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity.
	 */
	private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void presentExpansionFileNeedsNoDownload() throws Exception {
		// The name must be main.<versionCode>.<package>.obb under Android/obb/<package>; it takes
		// version code 1, and any other version code makes the file count as missing.
		File obb = new File(Environment.getExternalStorageDirectory(),
				"Android/obb/com.landetia.unity3d/main.1.com.landetia.unity3d.obb");
		obb.getParentFile().mkdirs();
		assertTrue(obb.createNewFile());

		ObbDownloader.StartDownloadingObbIfRequired(game);
		assertTrue(ObbDownloader.ReadyToQueryDownload());
		assertTrue(ObbDownloader.GetIsOBBFinishedDownloaded());
		assertEquals(IDownloaderClient.STATE_COMPLETED, ObbDownloader.GetDownloadState());
		// Null means nothing was asked to start, so the download service never ran.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void missingExpansionFileIsDownloadedByTheService() throws Exception {
		// Robolectric starts and binds no services by itself, so the service is built here and its
		// binder registered for bindService to return.
		ObbDownloaderService service = Robolectric.buildService(ObbDownloaderService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ObbDownloaderService.class), service.onBind(null));
		ObbDownloader.StartDownloadingObbIfRequired(game);
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
		// State reaches ObbDownloader as messages on the main looper, so the looper is idled
		// before each read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ObbDownloader.ReadyToQueryDownload());
		assertEquals(IDownloaderClient.STATE_FAILED_UNLICENSED, ObbDownloader.GetDownloadState());
		assertTrue(ObbDownloader.GetIsDownloadPaused());

		ObbDownloader.SetPauseDownload();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IDownloaderClient.STATE_PAUSED_BY_REQUEST, ObbDownloader.GetDownloadState());
		ObbDownloader.SetUnpauseDownload();
		shadowOf(Looper.getMainLooper()).idle();
		// Continuing reruns the license check, so the state goes back to unlicensed.
		assertEquals(IDownloaderClient.STATE_FAILED_UNLICENSED, ObbDownloader.GetDownloadState());

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's content intent is the pending intent that ObbDownloader handed to the
		// service at start.
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ObbDownloaderGameRestarterActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(ObbDownloaderGameRestarterActivity.class, opened).setup().get().isFinishing());
	}
}
