/*
 * Offline implementation with no platform SDK. It logs in with a random user ID that is kept in
 * SharedPreferences across launches and reports IsApkTest as true.
 */
package com.brivinix.sdk.empty;

import android.app.Activity;
import android.content.SharedPreferences;

import com.brivinix.main.ResUtils;
import com.brivinix.main.dfh3Activity;
import com.brivinix.sdk.SdkBase;

import java.util.Random;

import org.json.JSONStringer;

public class EmptySdkImpl extends SdkBase {

	private String m_userid = "";

	public EmptySdkImpl() {
		// The base login JSON copies this flag into its IsApkTest key.
		m_bIsApkTest = true;
	}

	/**
	 * Opens a JSON object holding only uid; the base onLoginSuccess appends the device fields and
	 * closes it.
	 */
	private void onLoginSuccess(String uid) {
		ResUtils.debug("userTest = onLoginSuccess");

		try {

			JSONStringer json = new JSONStringer().object().key("uid")
					.value(uid);
			onLoginSuccess(json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks pwd_len characters from the 36-character alphabet. nextInt(36) always yields 0 to 35,
	 * so every draw is accepted and the loop runs exactly pwd_len times; zero or a negative length
	 * returns an empty string.
	 */
	public String genRandomNum(int pwd_len) {
		// 36 = 26个字母+10个数字
		final int maxNum = 36;
		int i; // 生成的随机数
		int count = 0; // 生成的密码的长度
		char[] str = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k',
				'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
				'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9' };

		StringBuffer pwd = new StringBuffer("");
		Random r = new Random();
		while (count < pwd_len) {
			// 生成随机数，取绝对值，防止生成负数
			i = Math.abs(r.nextInt(maxNum)); // 生成的数最大为36-1

			if (i >= 0 && i < str.length) {
				pwd.append(str[i]);
				count++;
			}
		}

		return pwd.toString();
	}

	@Override
	public void showLogin(String param) {
		// Called first so the show-login flag is already set and the onLoginSuccess below forwards
		// at once.
		super.showLogin(param);

		SharedPreferences sp = dfh3Activity.getContext().getSharedPreferences(
				"SP", Activity.MODE_PRIVATE);
		

		// A stored ID is reused. On first launch an 8-character ID is generated and committed
		// synchronously before login, so later launches log in as the same user.
		String saveuid = sp.getString("NativeUID", "");

		if (saveuid != "")
			m_userid = saveuid;
		else {
			m_userid = genRandomNum(8);

			SharedPreferences.Editor editor = sp.edit();
			editor.putString("NativeUID", m_userid);
			editor.commit();
		}

		onLoginSuccess(m_userid);

	}

	@Override
	public void logout() {
		// No SDK call is involved; the activity is told that logout succeeded right away. Clearing
		// the stored string keeps the old login from being forwarded at the next showLogin.
		m_pLoginStr = "";
		this.m_pMainActivity.onLogoutSuccess();

	}

	@Override
	public String getLoaderUrl() {
		return "http://h5.cdn.example/hunting/rgzy/android/hunfu.php";
	}

	@Override
	public String getPlatform() {
		return "temp";
	}

	@Override
	public String getServerCfg() {
		return "http://bt-platform.example/";
	}

}
