/*
 * Stand-in for the BzSDK host framework, the program that loads the plug-in (not served). The host
 * hands it its activity through init; runOnMainThread posts to the main thread; setActivityCallback
 * keeps the plug-in's lifecycle callback. onResult, onLoginResult and onLogout, which the host passes
 * on to the game, are printed and kept in order in getReceived.
 */
package com.bzsuper.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BzSDK {
	private static BzSDK instance;
	private Activity context;
	private ActivityCallbackAdapter activityCallback;
	private final List<String> received = new ArrayList<String>();

	public static synchronized BzSDK getInstance() {
		if (instance == null) {
			instance = new BzSDK();
		}
		return instance;
	}

	public void init(Activity context) {
		this.context = context;
		received.clear();
	}

	public Context getContext() {
		return context;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public ActivityCallbackAdapter getActivityCallback() {
		return activityCallback;
	}

	public void onResult(int code, String msg) {
		receive("onResult " + code + " " + msg);
	}

	public void onLoginResult(String result) {
		receive("onLoginResult " + result);
	}

	public void onLogout() {
		receive("onLogout");
	}

	public List<String> getReceived() {
		return received;
	}

	private void receive(String what) {
		System.out.println("BzSDK <- " + what);
		received.add(what);
	}
}
