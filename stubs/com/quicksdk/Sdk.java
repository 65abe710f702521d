/*
 * Stand-in for QuickSDK's Sdk (QuickSDK is not served): init answers the InitNotifier with success
 * and exit answers the ExitNotifier with success, as the channel's own exit flow would once the user
 * confirms. The lifecycle calls do nothing but are kept by name, in order, in getCalls.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
	private static Sdk instance;
	private final List<String> calls = new ArrayList<String>();

	public static synchronized Sdk getInstance() {
		if (instance == null) {
			instance = new Sdk();
		}
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		QuickSDK.getInstance().getInitNotifier().onSuccess();
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	public List<String> getCalls() {
		return calls;
	}

	public void onCreate(Activity activity) {
		calls.add("onCreate");
	}

	public void onStart(Activity activity) {
		calls.add("onStart");
	}

	public void onRestart(Activity activity) {
		calls.add("onRestart");
	}

	public void onResume(Activity activity) {
		calls.add("onResume");
	}

	public void onPause(Activity activity) {
		calls.add("onPause");
	}

	public void onStop(Activity activity) {
		calls.add("onStop");
	}

	public void onDestroy(Activity activity) {
		calls.add("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		calls.add("onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult");
	}
}
