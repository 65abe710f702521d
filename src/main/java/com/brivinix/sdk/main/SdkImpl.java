/*
 * Connects the game to QuickSDK. onCreate registers every notifier before initializing the SDK, so
 * a successful init opens the login UI and the user results come back through the notifiers. Login
 * and account-switch results become the base login JSON, logout and exit results go to the main
 * activity, and payment results are only logged. Activity lifecycle calls are forwarded to the SDK
 * one to one. setGameRoleInfo reports the player's role to the SDK and caches it, because payment
 * passes that cached role along with each order.
 */
package com.brivinix.sdk.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.brivinix.main.ResUtils;
import com.brivinix.sdk.SdkBase;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

/**
 * 
 * 快用SDK接口集成版
 */
public class SdkImpl extends SdkBase {

	/**
	 * Null until setGameRoleInfo has parsed a role successfully; payment passes whatever is held
	 * here.
	 */
	private GameRoleInfo m_pGameRoleInfo;

	private String mUserId = "";

	private static final String TAG = "SdkImpl";

	/**
	 * 初始化所有回调接口
	 */
	private void initQkNotifiers() {
		// Must run before Sdk.init in onCreate so that the init callback, which opens the login
		// view, is already registered.
		QuickSDK.getInstance()
				// 设置初始化回调
				.setInitNotifier(new InitNotifier() {
					public void onSuccess() {// 初始化成功
						Log.d(TAG, "初始化成功");
						showLoginView();
					}

					public void onFailed(String message, String trace) {// 初始化失败
						Log.d(TAG, "初始化失败:" + message);
					}
				})
				// 设置登陆回调
				.setLoginNotifier(new LoginNotifier() {
					public void onCancel() {// 取消登陆时回调
						Log.d(TAG, "取消登陆");
						// Cancelling or failing login reopens the login view, so the game cannot
						// proceed without a logged-in user.
						showLoginView();
					}

					public void onFailed(String message, String trace) {// 登陆失败
						Log.d(TAG, "登陆失败:" + message);
						showLoginView();
					}

					public void onSuccess(UserInfo userInfo) {// 登陆成功，userInfo参数请参见UserInfo
						if (userInfo != null) {
							Log.d(TAG, "登陆成功\n\rUserID:  "
									+ userInfo.getUID() + "\n\rUserName:  "
									+ userInfo.getUserName());
							// Passes false for switch to mark a fresh login; the SDK token goes
							// into the token key.
							onLoginSuccess(userInfo.getUID(),
									userInfo.getToken(),
									userInfo.getUserName(), false);
						}
					}

				})
				// 设置登出回调
				.setLogoutNotifier(new LogoutNotifier() {
					public void onSuccess() {// 注销成功
						Log.d(TAG, "注销成功");
						// Only a successful SDK logout tells the game; a failure is just logged.
						m_pMainActivity.onLogoutSuccess();
					}

					public void onFailed(String message, String trace) {// 注销失败
						Log.d(TAG, "注销失败:" + message);
					}
				})
				// 设置切换帐号回调
				.setSwitchAccountNotifier(new SwitchAccountNotifier() {
					public void onSuccess(UserInfo userInfo) {// 切换账号，并登陆成功，userInfo参数请参见UserInfo
						if (userInfo != null) {
							Log.d(TAG, "切换账号成功\n\rUserID:  "
									+ userInfo.getUID() + "\n\rUserName:  "
									+ userInfo.getUserName());
							// Same path as login, but switch is true so the game can tell an
							// account change from a first login.
							onLoginSuccess(userInfo.getUID(),
									userInfo.getToken(),
									userInfo.getUserName(), true);
						}
					}

					public void onFailed(String message, String trace) {// 切换账号失败
						Log.d(TAG, "切换账号失败:" + message);
					}

					public void onCancel() {// 取消切换账号
						Log.d(TAG, "取消切换账号");
					}
				})
				// 设置支付回调
				.setPayNotifier(new PayNotifier() {
					// Payment results are logged only; nothing here informs the game.
					public void onSuccess(String sdkOrderID,
							String cpOrderID, String extrasParams) {// 支付成功，参数1为QuickSDK订单号，参数2为CP侧订单号，参数3为支付时的扩展参数
						Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID
								+ ",cpOrderID:" + cpOrderID);
					}

					public void onFailed(String cpOrderID, String message,
							String trace) {// 支付失败，参数1为CP侧订单号，参数2为错误信息
						Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID
								+ ",message:" + message);
					}

					public void onCancel(String cpOrderID) {// 支付取消，参数1为CP侧订单号
						Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
					}
				})
				// 设置退出回调
				.setExitNotifier(new ExitNotifier() {
					public void onSuccess() {// 退出游戏
						// Only a successful SDK exit ends the game through the activity.
						m_pMainActivity.exitGame();

					}

					public void onFailed(String message, String trace) {// 退出失败
						Log.d(TAG, "退出失败：" + message);
					}

				});
	}

	/*
	 * 取消登录的回调函数
	 */
	private void onCancelLogin() {
		// Asks for confirmation: the positive button exits through the SDK, the negative one
		// reopens the login view.
		AlertDialog.Builder dialog = new AlertDialog.Builder(m_pMainActivity);
		dialog.setMessage("您确定要退出游戏吗？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				exitSdk();

			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				showLoginView();

			}
		});
		dialog.show();
	}

	/**
	 * Opens a JSON object with uid, userName, token and switch; the base onLoginSuccess appends
	 * the shared fields and closes it.
	 */
	private void onLoginSuccess(String nativeuid, String token, String userName,
			boolean isSwitch) {
		try {

			JSONStringer json = new JSONStringer().object().key("uid")
					.value(nativeuid).key("userName").value(userName)
					.key("token").value(token).key("switch").value(isSwitch);
			onLoginSuccess(json);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exitSdk() {
		ResUtils.debug("exitSdk");
		Sdk.getInstance().exit(m_pMainActivity);

	}

	@Override
	public String getLoaderUrl() {
		return "http://h5.cdn.example/hunting/rgzy/android/quickbtandroid.php";
	}

	@Override
	public String getPlatform() {
		return "quickbt";
	}

	@Override
	public String getServerCfg() {
		return "http://bt-platform.example/";
	}

	@Override
	public boolean isShowExitDialog() {
		return QuickSDK.getInstance().isShowExitDialog();
	}

	@Override
	public void logout() {
		Log.d(TAG, "logout");
		// Clearing the stored string closes the notifyLoginSuccess gate, so the old login is not
		// forwarded again before a new one arrives.
		m_pLoginStr = "";
		User.getInstance().logout(m_pMainActivity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(activity, requestCode, resultCode,
				data);
	}

	@Override
	public void onCreate(Activity activity) {
		super.onCreate(activity);
		// false selects portrait orientation.
		QuickSDK.getInstance().setIsLandScape(false);// 设置屏幕方向，false为竖屏，true为横屏
		// 设置回调函数
		initQkNotifiers();
		// 初始化SDK
		Sdk.getInstance().init(activity, "QUICKSDK_APP_KEY_PLACEHOLDER", "QUICKSDK_PKG_ID_PLACEHOLDER");
		// 调用SDK的OnCreate方法
		Sdk.getInstance().onCreate(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		Sdk.getInstance().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause(Activity activity) {
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		Sdk.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		Sdk.getInstance().onStop(activity);
	}

	@Override
	public void payment(String payString) {
		Log.d(TAG, "payment:" + payString);
		JSONObject mJsonObject;
		try {
			// All five keys are required. A missing key throws JSONException, which is swallowed,
			// so no payment starts.
			mJsonObject = (JSONObject) new JSONTokener(payString).nextValue();
			String cporderid = mJsonObject.getString("cpOrderID");
			String goodsName = mJsonObject.getString("goodsName");
			String count = mJsonObject.getString("count");
			String price = mJsonObject.getString("amount");
			String goodsId = mJsonObject.getString("goodsId");
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setCpOrderID(cporderid); // CP订单号
			orderInfo.setGoodsName(goodsName); // 道具名称
			// count and amount arrive as strings and are parsed here, for example "1" and "6.00"
			// become 1 and 6.0. Only JSONException is caught, so a non-numeric value throws out of
			// this method.
			orderInfo.setCount(Integer.parseInt(count)); // 道具数量
			orderInfo.setAmount(Double.parseDouble(price)); // 支付金额
			orderInfo.setGoodsID(goodsId);
			orderInfo.setExtrasParams(""); // 支付的扩展参数
			// 支付调用
			Payment.getInstance().pay(m_pMainActivity, orderInfo,
					m_pGameRoleInfo);

		} catch (JSONException e) {
		}

	}

	@Override
	public void setGameRoleInfo(String gameRoleJson) {
		Log.d(TAG, "setGameRoleInfo:" + gameRoleJson);
		JSONObject jobject;
		try {
			ResUtils.debug("setGameRoleInfo:" + gameRoleJson);
			// All twelve keys, including the boolean isCreate, must be present. Otherwise
			// JSONException aborts silently before the SDK call, and the previously cached role
			// stays in place.
			jobject = (JSONObject) new JSONTokener(gameRoleJson).nextValue();
			String serverid = jobject.getString("serverID");
			String servername = jobject.getString("serverName");
			String nickname = jobject.getString("gameRoleName");
			String roleid = jobject.getString("gameRoleID");
			String balance = jobject.getString("gameRoleBalance");
			String viplevel = jobject.getString("vipLevel");
			String level = jobject.getString("gameRoleLevel");
			String partyId = jobject.getString("partyId");
			String partyName = jobject.getString("partyName");
			String create_time = jobject.getString("roleCreateTime");
			String gender = jobject.getString("sex");
			boolean isCreate = jobject.getBoolean("isCreate");

			GameRoleInfo gameRole = new GameRoleInfo();
			gameRole.setServerID(serverid); // 服务器ID
			gameRole.setServerName(servername);// 服务器名称
			gameRole.setGameRoleID(roleid); // 游戏角色ID
			gameRole.setGameRoleName(nickname); // 游戏角色名
			gameRole.setGameBalance(balance); // 游戏币数量
			gameRole.setVipLevel(viplevel); // VIP等级
			gameRole.setGameUserLevel(level); // 用户等级
			gameRole.setPartyName(partyName); // 公会(帮派)名称
			gameRole.setRoleCreateTime(create_time); // 角色创建时间
			gameRole.setPartyId(partyId);
			gameRole.setGameRoleGender(gender);
			// The game does not send these fields, so they get fixed placeholder values.
			gameRole.setProfessionId("0"); // 角色职业Id
			gameRole.setProfession("无"); // 角色职业名称
			gameRole.setGameRolePower("0"); // 游戏角色战力
			gameRole.setPartyRoleId("0"); // 公会(帮派)角色Id
			gameRole.setPartyRoleName("无"); // 公会(帮派)角色名称
			gameRole.setFriendlist("无"); // 好友关系列表

			User.getInstance().setGameRoleInfo(m_pMainActivity, gameRole,
					isCreate);

			// Cached only after the SDK call, so a parse failure never replaces the role that
			// payment uses.
			m_pGameRoleInfo = gameRole;

		} catch (JSONException e) {
		}

	}

	@Override
	public void showLoginView() {
		Log.d(TAG, "showLoginView");
		// Also called from the init, cancel and failure callbacks, so the SDK login can be
		// reopened many times.
		User.getInstance().login(m_pMainActivity);
	}

}
