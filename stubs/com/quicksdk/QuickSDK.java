/*
 * Stand-in for QuickSDK's QuickSDK (QuickSDK is not served): keeps the notifiers that the game
 * registers, which Sdk, User and Payment answer, and whoever plays the user signs in through.
 * The channel has its own exit flow, so isShowExitDialog is true.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
	private static QuickSDK instance;
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;
	private boolean isLandScape;

	public static synchronized QuickSDK getInstance() {
		if (instance == null) {
			instance = new QuickSDK();
		}
		return instance;
	}

	public QuickSDK setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public QuickSDK setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public QuickSDK setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public QuickSDK setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public QuickSDK setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	/**
	 * This stub only stores the flag and nothing reads it, whereas QuickSDK uses it to lay out its
	 * own views in landscape.
	 */
	public void setIsLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
	}

	/**
	 * This stub always returns true, whereas QuickSDK reports per channel whether the channel
	 * shows its own exit dialog.
	 */
	public boolean isShowExitDialog() {
		return true;
	}
}
