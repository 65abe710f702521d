/* Stand-in for Lefengwan's ISDKCallback (not served): how the Lefengwan SDK answers login, pay and account switch. */
package com.lefengwan.sdk;

public interface ISDKCallback {
	void onLogin(String token);

	void onPay(String msg);

	void onSwitchAccount(String msg);
}
