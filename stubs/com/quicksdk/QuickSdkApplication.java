/* Stand-in for QuickSDK's QuickSdkApplication (QuickSDK is not served): a plain Application. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
