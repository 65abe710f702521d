/*
 * Stand-in for QuickSDK's Payment, a billing service that is not rebuilt here: pay keeps the order
 * and role it is handed and always answers unpaid, through the PayNotifier's onFailed.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static Payment instance;
	private OrderInfo orderInfo;
	private GameRoleInfo gameRoleInfo;

	public static synchronized Payment getInstance() {
		if (instance == null) {
			instance = new Payment();
		}
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		this.orderInfo = orderInfo;
		this.gameRoleInfo = gameRoleInfo;
		QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}
}
