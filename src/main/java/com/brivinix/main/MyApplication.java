/*
 * Calls initPush with the application at startup; initPush has an empty body.
 */
package com.brivinix.main;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MyApplication.initPush(this);
	}

	public static void initPush(Application pApplication) {
	}
}
