/*
 * Stand-in for QuickSDK's QuickSdkSplashActivity (QuickSDK is not served): shows a plain view in
 * getBackgroundColor() and, once that is up, calls onSplashStop.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getBackgroundColor());
		setContentView(splash);
		splash.post(new Runnable() {
			public void run() {
				onSplashStop();
			}
		});
	}
}
