// Stand-in for MobileAppTracking's SDK, which the game brings: what a tracked call answers.
package com.mobileapptracker;

import org.json.JSONObject;

public interface MATResponse {
	void didSucceedWithData(JSONObject data);
}
