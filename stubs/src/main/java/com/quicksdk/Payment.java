package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stands in for the QuickSDK's billing, which can't be had here: it keeps the last order and role
 * and answers unpaid. It never succeeds by itself.
 */
public class Payment {
	private static Payment instance;
	public OrderInfo order;
	public GameRoleInfo role;

	public static Payment getInstance() {
		if (instance == null) {
			instance = new Payment();
		}
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		this.order = order;
		this.role = role;
		QuickSDK.getInstance().payNotifier.onFailed("-1", "no billing service here", order.getCpOrderID());
	}
}
