/* Stand-in for QuickSDK's ExitNotifier (QuickSDK is not served). */
package com.quicksdk.notifier;

public interface ExitNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
