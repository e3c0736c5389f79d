/*
 * Handles an install-referrer broadcast: when the intent carries a referrer extra, it rebroadcasts
 * that value under FORWARD_INTENT with the same extra name, then passes the referrer to the Unity
 * object AnalyticsLoggerManager through RegisterReferrer.
 */
package com.landetia.unity3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class CampaignTrackingReceiver extends BroadcastReceiver {

	private static final String FORWARD_INTENT = "com.landetia.vending.INSTALL_REFERRER";

	@Override
	public void onReceive(Context context, Intent referrerIntent) {
		Log.d("Unity", "received Received install referrer " + referrerIntent);

		String referrer = referrerIntent.getStringExtra("referrer");
		if (null != referrer) {
			Intent forwardIntent = new Intent(FORWARD_INTENT);
			forwardIntent.putExtra("referrer", referrer);
			context.sendBroadcast(forwardIntent);
			Log.d("Unity", "broadcasting " + forwardIntent.toString());
		}

		Log.d("Unity", "send message " + referrer);
		// Reached even when the extra is missing, so RegisterReferrer can receive null.
		UnityPlayer.UnitySendMessage("AnalyticsLoggerManager", "RegisterReferrer", referrer);
		Log.d("Unity", "send complete");
	}
}
