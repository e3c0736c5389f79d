/*
 * Implements the tracker library's response callback by forwarding each success payload as JSON
 * text, with a label prefixed, to Unity's AnalyticsLoggerManager.
 */
package com.landetia.unity3d.mobile_app_tracker_wrapper;

import com.mobileapptracker.MATResponse;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class MATResponceResponder implements MATResponse {

    public void didSucceedWithData(JSONObject data) {
    	UnityPlayer.UnitySendMessage("AnalyticsLoggerManager", "NativeMessageToLoggerCallback", 
    			String.format("MAT Android Plugin Success: %s", data.toString()));
    }
    
}
