// Stand-in for the Facebook SDK's Insights, which the game brings: no Insights server is here, so
// each purchase that would be sent is logged under the tag "InsightsLogger".
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class InsightsLogger {
	/**
	 * Both arguments are ignored, unlike the SDK's logger.
	 */
	public static InsightsLogger newLogger(Context context, String clientToken) {
		return new InsightsLogger();
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		Log.i("InsightsLogger", "purchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + parameters);
	}
}
