/*
 * Stand-in for QuickSDK's User (QuickSDK is not served). login opens nothing: it counts the login
 * views asked for, and whoever plays the user signs in through QuickSDK's LoginNotifier (or
 * SwitchAccountNotifier) with a UserInfo it makes. logout answers the LogoutNotifier with success;
 * setGameRoleInfo keeps the role.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public class User {
	private static User instance;
	private int loginViews;
	private GameRoleInfo gameRoleInfo;

	public static synchronized User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}

	public void login(Activity activity) {
		loginViews++;
	}

	public void logout(Activity activity) {
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
		this.gameRoleInfo = gameRoleInfo;
	}

	public int getLoginViews() {
		return loginViews;
	}

	public GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}
}
