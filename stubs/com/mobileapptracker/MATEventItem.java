// Stand-in for MobileAppTracking's SDK, which the game brings: an item of a tracked event.
package com.mobileapptracker;

public class MATEventItem {
	final String item;
	final int quantity;
	final double unitPrice;
	final double revenue;

	public MATEventItem(String item, int quantity, double unitPrice, double revenue) {
		this.item = item;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.revenue = revenue;
	}
}
