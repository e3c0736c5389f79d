/*
 * Static entry points that Unity calls by name, each delegating to one shared ObbDownloaderClient
 * held in mClient. Every method first creates that client if none exists, so calls are valid in
 * any order. Values mean nothing until StartDownloadingObbIfRequired has been called and its
 * UI-thread work has run. Progress getters read fields of the client's current progress info.
 */
package com.landetia.unity3d.obb_downloader;

import android.app.Activity;

//Called from Unity by name, don't rename anything here.
public class ObbDownloader{
	
	/**
	 * Shared by all entry points; replacing it discards every state and progress value the old
	 * client collected.
	 */
	static ObbDownloaderClient mClient;
	
	/**
	 * Always makes a new client, even when one exists, so calling it directly resets all state;
	 * the other methods call it only when mClient is null.
	 */
	public static void CreateClient()
	{
		mClient = new ObbDownloaderClient();
	}
	
	public static void StartDownloadingObbIfRequired(Activity unityMainActivity)
	{
		if(mClient == null)
		{
			CreateClient();
		}
		mClient.StartDownloadingObbIfRequired(unityMainActivity);
	}
	
	public static boolean GetIsOBBFinishedDownloaded()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetIsOBBFinishedDownloaded();
	}
	
	public static boolean ReadyToQueryDownload()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.ReadyToQueryDownload();
	}
	
	public static int GetDownloadState()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetDownloadState();
	}
	
	public static boolean GetIsDownloadPaused()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetIsDownloadPaused();
	}
	
	public static boolean GetNeedToGetCellPermisions()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetNeedToGetCellPermisions();
	}
	
	/**
	 * Before any progress report arrives, this getter and the three below it return zero from the
	 * client's placeholder info.
	 */
	public static long GetDownloadTotal()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetDownloadProgressInfo().mOverallTotal;
	}
	
	public static long GetDownloadProgress()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetDownloadProgressInfo().mOverallProgress;
	}
	
	public static long GetDownloadTimeRemaining()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetDownloadProgressInfo().mTimeRemaining;
	}
	
	public static float GetDownloadCurrentSpeed()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		return mClient.GetDownloadProgressInfo().mCurrentSpeed;
	}
	
	public static void SetPauseDownload()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		mClient.SetPauseDownload();
	}
	
	public static void SetUnpauseDownload()
	{
		if(mClient == null)
		{
			CreateClient();
		}
		mClient.SetUnpauseDownload();
	}
	
	public static void SetCanDownloadOverCell(boolean value)
	{
		if(mClient == null)
		{
			CreateClient();
		}
		mClient.SetCanDownloadOverCell(value);
	}
}
