/* Stand-in for BzSDK's ActivityCallbackAdapter (not served): the host calls these with its activity's lifecycle. */
package com.bzsuper.sdk;

public class ActivityCallbackAdapter {
	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
