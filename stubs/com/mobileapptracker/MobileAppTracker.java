// Stand-in for MobileAppTracking's SDK, which the game brings. No attribution server is here: each
// tracked call builds the data it would send and hands it, as accepted, to the MATResponse.
package com.mobileapptracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileAppTracker {
	private final String advertiserId;
	private MATResponse response;
	private boolean allowDuplicates;
	private boolean debugMode;
	private String userId;
	private String eventReferrer;
	private String currencyCode;

	/**
	 * Context and conversionKey are ignored here, so any key behaves alike; the SDK needs both to
	 * send its requests.
	 */
	public MobileAppTracker(Context context, String advertiserId, String conversionKey) {
		this.advertiserId = advertiserId;
	}

	public void setMATResponse(MATResponse response) {
		this.response = response;
	}

	public void setAllowDuplicates(boolean allowDuplicates) {
		this.allowDuplicates = allowDuplicates;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setEventReferrer(String eventReferrer) {
		this.eventReferrer = eventReferrer;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void trackInstall() {
		trackAction("install", null);
	}

	public void trackAction(String action) {
		trackAction(action, null);
	}

	public void trackAction(String action, MATEventItem eventItem) {
		try {
			JSONObject data = new JSONObject()
					.put("action", action)
					.put("advertiser_id", advertiserId)
					.put("user_id", userId)
					.put("referrer", eventReferrer)
					.put("currency_code", currencyCode)
					.put("debug", debugMode)
					.put("allow_duplicates", allowDuplicates);
			if (eventItem != null) {
				data.put("item", eventItem.item)
						.put("quantity", eventItem.quantity)
						.put("unit_price", eventItem.unitPrice)
						.put("revenue", eventItem.revenue);
			}
			if (response != null) {
				// Called at once, before trackAction returns; the SDK calls it only after its
				// server has answered.
				response.didSucceedWithData(data);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
