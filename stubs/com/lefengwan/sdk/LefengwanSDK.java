/*
 * Stand-in for the Lefengwan login and billing SDK (not served). Init keeps the callback. login opens
 * nothing: it counts the login views asked for, and whoever plays the user signs in through
 * getCallback().onLogin with a token it makes. switchAccount answers onSwitchAccount; pay keeps the
 * order it is handed and always answers unpaid through onPay.
 */
package com.lefengwan.sdk;

import android.content.Context;

public class LefengwanSDK {
	private static LefengwanSDK instance;
	private final ISDKCallback callback;
	private int loginViews;
	private String[] lastPay;

	private LefengwanSDK(ISDKCallback callback) {
		this.callback = callback;
	}

	public static LefengwanSDK Init(Context context, ISDKCallback callback) {
		instance = new LefengwanSDK(callback);
		return instance;
	}

	public static LefengwanSDK getInstance() {
		return instance;
	}

	public ISDKCallback getCallback() {
		return callback;
	}

	public void login() {
		loginViews++;
	}

	public int getLoginViews() {
		return loginViews;
	}

	public void switchAccount() {
		callback.onSwitchAccount("switch account");
	}

	public void pay(String roleId, String roleName, String serverId, String price, String orderId) {
		lastPay = new String[] { roleId, roleName, serverId, price, orderId };
		callback.onPay("unpaid " + orderId);
	}

	public String[] getLastPay() {
		return lastPay;
	}
}
