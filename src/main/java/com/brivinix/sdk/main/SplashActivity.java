/*
 * Splash screen on a white background; when the SDK splash ends it starts dfh3Activity and
 * finishes itself, so Back does not return here.
 */
package com.brivinix.sdk.main;

import android.content.Intent;
import android.graphics.Color;

import com.brivinix.main.dfh3Activity;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * 
 * 快用SDK闪屏页
 * 
 */
public class SplashActivity extends QuickSdkSplashActivity {
	@Override
	public int getBackgroundColor() {
		// 返回闪屏页背景的颜色
		return Color.WHITE;
	}

	@Override
	/**
	 * 闪屏页结束时启动游戏主界面
	 */
	public void onSplashStop() {
		startActivity(new Intent(this, dfh3Activity.class));
		finish();
	}
}
