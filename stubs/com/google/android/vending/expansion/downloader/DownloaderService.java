// Stand-in for Google's APK Expansion Downloader, which the game brings: the download service.
// The files' URLs come from Google Play's licensing server, which can't be had here; its stand-in
// refuses every check, so each start or continue ends unlicensed.
package com.google.android.vending.expansion.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class DownloaderService extends Service {
	private int mState = IDownloaderClient.STATE_IDLE;
	private int mFlags;
	private Messenger mClientMessenger;
	private PendingIntent mPendingIntent;

	private final Messenger mServiceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
					setState(IDownloaderClient.STATE_PAUSED_BY_REQUEST);
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
					// Continuing only reruns the refused check; the library's service resumes the
					// transfer instead.
					checkLicense();
					break;
				case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
					// Stored but never read, whereas in the library FLAGS_DOWNLOAD_OVER_CELLULAR
					// allows downloading over a mobile network.
					mFlags = msg.arg1;
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
					mClientMessenger = msg.replyTo;
					sendState();
					break;
			}
		}
	});

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mPendingIntent = intent.getParcelableExtra(DownloaderClientMarshaller.EXTRA_PENDING_INTENT);
		checkLicense();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mServiceMessenger.getBinder();
	}

	private void checkLicense() {
		setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
	}

	private void sendState() {
		if (mClientMessenger != null) {
			try {
				mClientMessenger.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ON_DOWNLOAD_STATE_CHANGED, mState, 0));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void setState(int state) {
		mState = state;
		sendState();
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("Download state " + state)
				.setContentIntent(mPendingIntent)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
	}
}
