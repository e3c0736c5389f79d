/*
 * Fetches the device's advertising ID on a background thread and reports it to the Unity scene
 * object "AndroidIdentity". getAdvertisingId starts a thread that first runs checkPlayServices,
 * then queries AdvertisingIdClient, and picks the Unity callback from the limit-ad-tracking flag.
 * A failed availability check or a caught exception is reported to the same limited-tracking
 * callback, with an empty string in place of an ID. Both methods read UnityPlayer.currentActivity,
 * so it must be set before getAdvertisingId is called.
 */
package com.alteza.android.identity;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

public class Identity
{
    private static final String TAG = "Identity";
    
    /**
     * Request code handed to the Play services error dialog so its result can be told apart in the
     * activity.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 91337;
    
    
    /**
     * Returns true when Play services is available, and also when the error is user-recoverable;
     * in that case a repair dialog is shown but the caller still goes ahead, so the ID lookup may
     * then fail and end on the limited path.
     */
    private static boolean checkPlayServices()
    {
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable ( UnityPlayer.currentActivity.getApplicationContext() );
        if ( resultCode != ConnectionResult.SUCCESS )
        {
            if ( GooglePlayServicesUtil.isUserRecoverableError ( resultCode ) )
            {
                // Dialogs must be shown on the UI thread, and this method runs on the background
                // thread started by getAdvertisingId.
                UnityPlayer.currentActivity.runOnUiThread ( new Runnable() {
                    @Override
                    public void run()
                    {
                        GooglePlayServicesUtil.getErrorDialog ( resultCode, UnityPlayer.currentActivity, PLAY_SERVICES_RESOLUTION_REQUEST ).show();
                    }
                } );
            }
            else
            {
                Log.e ( TAG, "GooglePlayServices not available on this device." );
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Returns at once; the result arrives later as a Unity message, never as a return value.
     */
    public static void getAdvertisingId()
    {
        Log.d ( TAG, "Starting thread to get advertising id." );
        // getAdvertisingIdInfo blocks and may not be called on the main thread, so the lookup runs
        // on its own thread.
        new Thread ( new Runnable() {
            @Override
            public void run()
            {
                AdvertisingIdClient.Info adInfo = null;
                if ( checkPlayServices() )
                {
                    try
                    {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo ( UnityPlayer.currentActivity.getApplicationContext() );
                    }
                    catch ( IOException e )
                    {
                        // Unrecoverable error connecting to Google Play services.
                        Log.e ( TAG, "Unrecoverable error connecting to Google Play Services.", e );
                    }
                    catch ( GooglePlayServicesNotAvailableException e )
                    {
                        // Google Play services is not available entirely.
                        Log.e ( TAG, "Google Play Services are not available.", e );
                    }
                    catch ( GooglePlayServicesRepairableException e )
                    {
                        Log.e ( TAG, "Encountered a recoverable error connecting to Google Player Services.", e );
                    }
                }
                
                // adInfo stays null when the availability check fails or one of the three caught
                // exceptions occurs.
                if ( adInfo != null )
                {
                    boolean isAdTrackingLimited = adInfo.isLimitAdTrackingEnabled();
                    String id = adInfo.getId();
                    
                    // With tracking limited the ID is still sent, only to a different Unity method
                    // name.
                    if ( isAdTrackingLimited )
                    {
                        Log.d ( TAG, "Sending to Unity: AndroidIdentity.RecieveAdvertisingLimited( '" + id + "' )" );
                        UnityPlayer.UnitySendMessage ( "AndroidIdentity", "RecieveAdvertisingLimited", id );
                    }
                    else
                    {
                        Log.d ( TAG, "Sending to Unity: AndroidIdentity.RecieveAdvertisingId( '" + id + "' )" );
                        UnityPlayer.UnitySendMessage ( "AndroidIdentity", "RecieveAdvertisingId", id );
                    }
                }
                else
                {
                    Log.d ( TAG, "AdInfo wasn't available. Assuming its tracking limited." );
                    // The empty string stands for "no ID"; Unity gets the same callback as when
                    // the user opted out of tracking.
                    UnityPlayer.UnitySendMessage ( "AndroidIdentity", "RecieveAdvertisingLimited", "" );
                }
            }
        } ).start();
    }
}
