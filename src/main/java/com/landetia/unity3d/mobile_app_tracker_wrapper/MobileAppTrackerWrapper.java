package com.landetia.unity3d.mobile_app_tracker_wrapper;

import android.app.Activity;
import android.util.Log;

import com.mobileapptracker.MATEventItem;
import com.mobileapptracker.MobileAppTracker;

import java.util.ArrayList;

public class MobileAppTrackerWrapper {
	/**
	 * Null until the first _InitTrackingAndroid call. Every entry point checks it before use.
	 */
	static MobileAppTracker MobileAppTrackerObj;
	// List of all event calls that need to be executed after init finishes
	static ArrayList< String > EventsToCallAfterInit = new ArrayList< String >();
		
	public static void _InitTrackingAndroid(Activity unityMainActivity, String matID, String matKey, String userID, boolean TestAppOn) {
		Log.i("Mobile App Tracking","MAT.Init: Starting Init");
		// Later calls are ignored once a tracker exists, so IDs, user and test settings come only
		// from the first init.
		if( MobileAppTrackerObj == null)
		{
			MobileAppTrackerObj = new MobileAppTracker(
					unityMainActivity, matID, matKey);
	        
			//Setting up Mobile App tracking callback to work with Unity
			MobileAppTrackerObj.setMATResponse( new MATResponceResponder() );
			
			if(TestAppOn)
			{
				Log.i("Mobile App Tracking","MAT.Init: Init Debug modes");
				MobileAppTrackerObj.setAllowDuplicates( true );
				MobileAppTrackerObj.setDebugMode( true );
			}
			MobileAppTrackerObj.setUserId( userID );
			// The calling package is null unless the activity was started for a result.
			MobileAppTrackerObj.setEventReferrer(unityMainActivity.getCallingPackage());
			// The install is tracked before queued events are replayed, so those events follow it.
			MobileAppTrackerObj.trackInstall();
			// Execute any functions that were delayed till init finished
			for(int i = 0; i < EventsToCallAfterInit.size(); i++)
			{
				// The tracker is set by now, so these events are tracked directly and are not
				// queued again.
				_TrackEventAndroid(EventsToCallAfterInit.get(i));
			}
			// The queue is cleared after the loop, so indices stay stable while it replays.
			EventsToCallAfterInit.clear();
		}
	}

	public static void _TrackEventAndroid(String EventName)
	{
		if(MobileAppTrackerObj != null)
		{
			Log.i("Mobile App Tracking",String.format("MAT.TrackingEvent: %s", EventName));
			MobileAppTrackerObj.trackAction(EventName);
		}
		else
		{
			Log.i("Mobile App Tracking",String.format("MAT.TrackingEvent: Trying to track event '%s' before init. Logging to track after Init", EventName));
			//Log the calls and if init hasn't been called yet, make sure these events are called after the init is called
			EventsToCallAfterInit.add(EventName);
		}
	}
	
	public static void _TrackPurchaseAndroid(String ProductName, float Amount, String currencyCode)
	{
		// Unlike events, purchases made before init are dropped, not queued.
		if(MobileAppTrackerObj == null)
		{
			Log.i("Mobile App Tracking",String.format("MAT.TrackingPurchase: Trying to track purchase '%s' before MAT init", ProductName));
			return;
		}
		Log.i("Mobile App Tracking",String.format("MAT.TrackingPurchase: %s - %.2f (%s)", ProductName, Amount, currencyCode));
		MobileAppTrackerObj.setCurrencyCode( currencyCode );
		MATEventItem event = new MATEventItem (ProductName, 1, Amount, Amount);
		MobileAppTrackerObj.trackAction("purchase", event);
	}
}
