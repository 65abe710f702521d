/* Stand-in for QuickSDK's LogoutNotifier (QuickSDK is not served). */
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
