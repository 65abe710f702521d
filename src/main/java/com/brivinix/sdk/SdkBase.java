/*
 * Base adapter between the game activity and a platform SDK, with one subclass chosen at run time
 * by SdkCfg.SD_TYPE through createSdk. Every hook is a no-op or returns an empty default, so
 * subclasses override only what their platform needs. onCreate must run first: it stores the main
 * activity that getConfigStr, onLoginSuccess and notifyLoginSuccess call back into. For login, a
 * subclass starts an open JSON object with its user fields and passes it to onLoginSuccess, which
 * adds device and build fields, closes the object and stores it. notifyLoginSuccess forwards that
 * string only once showLogin has also been called.
 */
package com.brivinix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brivinix.main.GameConfig;
import com.brivinix.main.ResUtils;
import com.brivinix.main.dfh3Activity;

import org.json.JSONStringer;

public class SdkBase {
	protected dfh3Activity m_pMainActivity;

	protected boolean m_bIsShowLogin = false;
	protected String m_pLoginStr = "";
	protected boolean m_bIsApkTest = false;

	/**
	 * Loads the implementation by class name, so only the selected class must be on the classpath.
	 * Any SD_TYPE other than 0 or 1 leaves the name empty; Class.forName then throws, the
	 * exception is printed and null is returned.
	 */
	public static SdkBase createSdk() {

		String mainclsname = "";
		switch (SdkCfg.SD_TYPE) {
		case 0:
			mainclsname = "com.brivinix.sdk.empty.EmptySdkImpl";
			break;
		case 1:
			mainclsname = "com.brivinix.sdk.main.SdkImpl";
			break;
		}

		SdkBase ret = null;
		try {
			Class<?> clz = Class.forName(mainclsname);
			ret = (SdkBase) clz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
	
	
	public void initNotifier(Activity at)
	{
		
	}
	
	
	public String getChannelType()
	{
		
		return "";
	}

	public void exitSdk() {

	}
	
	public boolean isShowExitDialog()
	{
		return false;
	}
	
	
	public String getLoaderUrl()
	{
		return "";
	}
	
	public String getPlatform()
	{
		return "";
	}
	
	public String getServerCfg()
	{
		return "";
	}

	public void payment(String json) {

	}

	public void logout() {

	}
	
	public void realAuthen(String json)
	{
		
	}
	
	public void setSdkInfo(String json)
	{
		
	}
	
	
	public void setGameRoleInfo(String json)
	{
		
	}
	
	public void showShare(String json)
	{
		
	}
	
	

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	public void sdkInit(Activity activity) {

	}

	public void onCreate(Activity activity) {
		// The cast throws ClassCastException unless the activity is a dfh3Activity, and later
		// callbacks depend on this field.
		this.m_pMainActivity = (dfh3Activity) activity;
	}

	public void onResume(Activity activity) {

	}

	public void onPause(Activity activity) {

	}

	public void onStop(Activity activity) {

	}

	public void onDestroy(Activity activity) {

	}

	public void onNewIntent(Intent intent) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {

	}

	/**
	 * Returns the object still open, so subclasses can append keys before getConfigStr closes it;
	 * on failure it returns null.
	 */
	protected JSONStringer getConfig() {
		JSONStringer ret = null;
		try {
			ret = new JSONStringer().object().key("DEBUG")
					.value(GameConfig.DEBUG).key("device").value(android.os.Build.MODEL).key("platform").value(getPlatform())
					.key("IsCustomer").value(true).key("IS_OFFICIALLOGIN").value(true);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public void getConfigStr() {
		try {

			// A null from getConfig makes this line throw, and the catch below absorbs it, so the
			// activity gets no config.
			String rets = getConfig().endObject().toString();
			ResUtils.debug("getConfigStr:" + rets);
			m_pMainActivity.onGetConfig(rets);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void showLoginView() {

	}

	public void showLogin(String param) {
		// Sets the flag before notifying, so a login that completed earlier is forwarded now; if
		// none has, the later onLoginSuccess forwards it.
		this.m_bIsShowLogin = true;
		notifyLoginSuccess();

	}

	/**
	 * The json argument must be an object opened with object() and not yet ended, because this
	 * method adds keys and calls endObject itself.
	 */
	protected void onLoginSuccess(JSONStringer json) {

		WindowManager winManager = m_pMainActivity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		winManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		String rets;
		try {
			rets = json.key("IS_SWITCH").value(isCanSwitch()).key("IsApkTest")
					.value(m_bIsApkTest).key("platform")
					.value(this.getPlatform()).key("serverCfg")
					.value(this.getServerCfg()).key("VERSION")
					.value(GameConfig.VERSION).key("Packaged_Version")
					.value(GameConfig.SHOW_VERSION).key("channel")
					.value(this.getChannelType())
					.key("os").value("android").key("DEBUG")
					.value(GameConfig.DEBUG).key("device_type").value(3L)
					.key("sysver").value(Build.VERSION.RELEASE)
					.key("resolution")
					.value(screenWidth + "x" + screenHeight)
					.key("operator").value(ResUtils.getSimOperatorInfo())
					.key("net").value(ResUtils.getNetType()).key("serial")
					.value(ResUtils.getSerialNumber()).key("ttime")
					.value(ResUtils.getTime()).key("brand")
					.value(Build.BRAND).key("device").value(Build.MODEL)
					.endObject().toString();
			ResUtils.debug("onLoginSuccess:" + rets);
			// Stored so that a showLogin arriving after this point can still forward the login.
			m_pLoginStr = rets;

			notifyLoginSuccess();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void notifyLoginSuccess() {
		// Two conditions must both hold, so it does not matter whether the SDK login or the game's
		// showLogin request comes first; whichever arrives second triggers the callback.
		if (m_pLoginStr != "" && m_bIsShowLogin)
			m_pMainActivity.onLoginSuccess(m_pLoginStr);
	}
	
	
	protected boolean isRealShare()
	{
		return true;
	}
	
	
	protected boolean isCanSwitch()
	{
		return true;
	}

}
