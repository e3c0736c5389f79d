// Stand-in for Google's APK Expansion Downloader, which the game brings: starts the download
// service when the main expansion file is missing, and joins a client to it.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.io.File;

public class DownloaderClientMarshaller {
	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int DOWNLOAD_REQUIRED = 2;
	static final int MSG_ON_DOWNLOAD_STATE_CHANGED = 10;
	static final String EXTRA_PENDING_INTENT = "EPI";

	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
			Class<?> serviceClass) throws NameNotFoundException {
		String packageName = context.getPackageName();
		int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + packageName);
		// Only the main file's presence decides; the library can also answer LVL_CHECK_REQUIRED,
		// which is never returned here.
		if (new File(obbDir, "main." + versionCode + "." + packageName + ".obb").exists()) {
			return NO_DOWNLOAD_REQUIRED;
		}
		context.startService(new Intent(context, serviceClass).putExtra(EXTRA_PENDING_INTENT, notificationClient));
		return DOWNLOAD_REQUIRED;
	}

	public static IStub CreateStub(final IDownloaderClient client, final Class<?> serviceClass) {
		return new IStub() {
			private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Only state changes reach the client; the library's stub also forwards
					// progress to onDownloadProgress, which is never called here.
					if (msg.what == MSG_ON_DOWNLOAD_STATE_CHANGED) {
						client.onDownloadStateChanged(msg.arg1);
					}
				}
			});

			public Messenger getMessenger() {
				return mMessenger;
			}

			public void connect(Context c) {
				c.bindService(new Intent(c, serviceClass), new ServiceConnection() {
					public void onServiceConnected(ComponentName name, IBinder service) {
						client.onServiceConnected(new Messenger(service));
					}

					public void onServiceDisconnected(ComponentName name) {
					}
				}, Context.BIND_AUTO_CREATE);
			}
		};
	}
}
