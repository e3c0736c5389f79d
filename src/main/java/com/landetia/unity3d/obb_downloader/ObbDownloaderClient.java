/*
 * Tracks an expansion-file download for the static wrapper and acts as the downloader library's
 * client callback. StartDownloadingObbIfRequired posts a runnable to the UI thread that starts the
 * download service if needed and, when a download is required, creates and connects a stub. The
 * service then calls onServiceConnected, onDownloadStateChanged and onDownloadProgress, which fill
 * the fields the getters return. Pause, resume and cellular settings reach the remote service
 * proxy only after it has connected.
 */
package com.landetia.unity3d.obb_downloader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

public class ObbDownloaderClient implements IDownloaderClient
{
	/**
	 * Null until onServiceConnected runs; the Set methods do nothing while it is null.
	 */
	private IDownloaderService mRemoteService;
	private IStub mDownloaderClientStub;
	/**
	 * Replaced by each onDownloadProgress report; null until the first report arrives or
	 * GetDownloadProgressInfo creates a placeholder.
	 */
	private DownloadProgressInfo mDownloadProgressInfo;
	private int mState;
	private boolean mStatePaused;
	private boolean mNeedToGetCellPermisions;
	private boolean mDownloadStarted;
	
	public void StartDownloadingObbIfRequired(final Activity unityMainActivity)
	{
		// Cleared before posting, so ReadyToQueryDownload reports false until the UI-thread
		// runnable has finished.
		mDownloadStarted = false;
		unityMainActivity.runOnUiThread(new StartDownloadObbRunnable(unityMainActivity, this));
	}
	
	public boolean ReadyToQueryDownload()
	{
		return mDownloadStarted;
	}
	
	public boolean GetIsOBBFinishedDownloaded()
	{
		return (mState == IDownloaderClient.STATE_COMPLETED);
	}

	public int GetDownloadState()
	{
		return mState;
	}
	
	public boolean GetIsDownloadPaused()
	{
		return mStatePaused;
	}
	
	public boolean GetNeedToGetCellPermisions()
	{
		return mNeedToGetCellPermisions;
	}

	/**
	 * Stores a zero-filled placeholder so callers never get null; the first onDownloadProgress
	 * replaces it.
	 */
	public DownloadProgressInfo GetDownloadProgressInfo()
	{
		if(mDownloadProgressInfo == null)
		{
			// Set up a temporary info.
			mDownloadProgressInfo = new DownloadProgressInfo(0, 0, 0, 0);
		}
		return mDownloadProgressInfo;
	}
	
	public void SetPauseDownload()
	{
		if(null != mRemoteService)
		{
			mRemoteService.requestPauseDownload();
		}
	}
	
	public void SetUnpauseDownload()
	{
		if(null != mRemoteService)
		{
			mRemoteService.requestContinueDownload();
		}
	}
	
	public void SetCanDownloadOverCell(boolean CanDownloadOverCell)
	{
		if(null != mRemoteService)
		{
			// Either branch is followed by a continue request, so choosing a setting also asks the
			// service to resume.
			if(CanDownloadOverCell)
			{
				mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
			}
			else
			{
				mRemoteService.setDownloadFlags(0);
			}
			
			mRemoteService.requestContinueDownload();
		}
	}
	
	//Interface functions to send back information to IstubCalls
	@Override
	public void onServiceConnected(Messenger m)
	{
		// Relies on the runnable having set mDownloaderClientStub before connect, and registers
		// that stub's messenger so the service sends its callbacks here.
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	@Override
	public void onDownloadStateChanged(int newState)
	{
		mState = newState;
		// Reset for every new state; only the two cellular-permission states set it back to true.
		mNeedToGetCellPermisions = false;
		// Paused is false only for idle, fetching URL, connecting, downloading and completed;
		// every failure and any unknown state reports as paused, so STATE_FAILED_UNLICENSED, for
		// example, gives mStatePaused true.
		switch (newState)
		{
			case STATE_IDLE:							//Start
				mStatePaused = false;
				break;
			case STATE_FETCHING_URL:
			case STATE_CONNECTING:
				mStatePaused = false;
				break;
			case STATE_DOWNLOADING:
				mStatePaused = false;
				break;
			case STATE_COMPLETED:						//End
				mStatePaused = false;
				break;
			case STATE_PAUSED_BY_REQUEST:
				mStatePaused = true;
				break;
			case STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:		//Prompt for cell permission
			case STATE_PAUSED_NEED_CELLULAR_PERMISSION:
				mStatePaused = true;
				mNeedToGetCellPermisions = true;
				break;
			case STATE_PAUSED_ROAMING:
			case STATE_PAUSED_SDCARD_UNAVAILABLE:
				mStatePaused = true;
				break;
			case STATE_FAILED_UNLICENSED:
			case STATE_FAILED_FETCHING_URL:
			case STATE_FAILED_CANCELED:
			case STATE_FAILED:
				mStatePaused = true;
				break;
			default:
				mStatePaused = true;
				break;
		}
	}
	
	@Override
	public void onDownloadProgress(DownloadProgressInfo progress)
	{
		mDownloadProgressInfo = progress;
	}

	//User runnable to set up and connect client
	public class StartDownloadObbRunnable implements Runnable
	{
		Activity mMainActivity;
		ObbDownloaderClient mClient;
		
		StartDownloadObbRunnable(Activity mainActivity, ObbDownloaderClient client)
		{
			mMainActivity = mainActivity;
			mClient = client;
		}
		
		public void run()
		{
			try
			{
				// Build an Intent to start this activity from the Notification
				Context context = mMainActivity.getApplicationContext();
				Intent notifierIntent = new Intent(context, ObbDownloaderGameRestarterActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifierIntent, 0);
				
				
				// Start the download service (if required)
				int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(mMainActivity, pendingIntent, ObbDownloaderService.class);
	
				// State is reset to idle before the check, so a completed or failed state from a
				// previous run does not linger.
				mClient.mNeedToGetCellPermisions = false;
				mClient.mState = IDownloaderClient.STATE_IDLE;
				mClient.mStatePaused = false;
				
				// If download has started, initialize this activity to show
				// download progress
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
				{
					// Instantiate a member instance of IStub
					mClient.mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(mClient, ObbDownloaderService.class);
					mClient.mDownloaderClientStub.connect(mMainActivity);
					mClient.mDownloadStarted = true;
				}
				// If the download wasn't necessary, fall through to start the app
				else
				{
					// No stub is created in this branch, so the state is set to completed directly
					// and GetIsOBBFinishedDownloaded returns true with no service callback.
					mClient.mState = IDownloaderClient.STATE_COMPLETED;
					mClient.mDownloadStarted = true;
				}
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// Only prints the trace; mDownloadStarted stays false, so ReadyToQueryDownload
				// never turns true for this attempt.
				e.printStackTrace();
			}
		}
	}
}
