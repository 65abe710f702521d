/*
 * Application class that runs QuickSdkApplication setup before initializing push through
 * MyApplication.
 */
package com.brivinix.sdk.main;

import com.brivinix.main.MyApplication;
import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();

		MyApplication.initPush(this);
	}
}
