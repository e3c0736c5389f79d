/*
 * Creates a Facebook InsightsLogger from a client token, then reports purchases through it. The
 * token call must come first, because purchase logging does nothing until the logger exists.
 */
package com.landetia.unity3d.facebooksdkextensions;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.InsightsLogger;
import com.facebook.Settings;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookSDKExtensions {

	static InsightsLogger FBInsightslogger = null;
	
	static void _FacebookAndroid_SetClientToken(Activity mainActivity, String clientToken)
	{
		Log.i ("Facebook SDK Extensions:", "Calling SetClientToken");
		Log.i ("Facebook SDK Extensions:", "SDKversion: " + Settings.getSdkVersion());
		
		// Each call replaces any earlier logger.
		FBInsightslogger = InsightsLogger.newLogger(mainActivity, clientToken);
	}
	
	static void _FacebookAndroid_LogPurchase(String purchaseName, double cost, String currency)
	{
		if (FBInsightslogger!= null)
		{
			Log.i ("Facebook SDK Extensions:", "Calling logPurchase with purchaseName: " + purchaseName + ", cost: " + cost + "' currency: " + currency);
			
			Bundle parameters = new Bundle();
			parameters.putString("PurchaseName", purchaseName);
			// BigDecimal.valueOf keeps 0.99 as 0.99. Currency.getInstance throws
			// IllegalArgumentException for a code that isn't ISO 4217, such as "usd".
			FBInsightslogger.logPurchase(BigDecimal.valueOf(cost), Currency.getInstance(currency), parameters);
		}
	}
	
}
