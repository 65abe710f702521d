/*
 * Adapts the Lefengwan payment and login SDK to the BzSDK host framework through a lazily created
 * singleton. The caller must run initSDK(Activity, SDKParams) first: it stores the activity, posts
 * creation of the Lefengwan instance to the main thread and marks the adapter initialised. Login,
 * switch and pay requests are posted to the UI thread. Results come back through the ISDKCallback
 * and are forwarded to BzSDK. A single SDKState field, compared by enum order, gates login and
 * payment.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.widget.Toast;

import com.bzsuper.sdk.ActivityCallbackAdapter;
import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.bzsuper.sdk.SDKTools;
import com.bzsuper.sdk.UserExtraData;
import com.lefengwan.sdk.ISDKCallback;
import com.lefengwan.sdk.LefengwanSDK;

import org.json.JSONObject;

public class LefengWanSDK {
	private static LefengWanSDK instance = null;
	private SDKState state = SDKState.StateDefault;
	/**
	 * Assigned only inside the Runnable posted by parseSDKParams, so it stays null until the main
	 * thread runs that task.
	 */
	private LefengwanSDK sdk;
	private Activity context;
	
	private LefengWanSDK() {}
	public static LefengWanSDK getInstance() {
		if (instance == null) {
			instance = new LefengWanSDK();
		}
		return instance;
	}
	
	/**
	 * The context must be stored before parseSDKParams, because the posted Runnable reads it when
	 * creating the Lefengwan instance.
	 */
	public void initSDK(Activity context, SDKParams params){
		this.context = context;
		parseSDKParams(params);
		initSDK();
		
	}
	public void initSDK(){
		state = SDKState.StateIniting;
		// The lifecycle overrides only call the adapter defaults, and onDestroy does not even do
		// that.
		BzSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

			@Override
			public void onCreate() {
				super.onCreate();
				
			}

			@Override
			public void onResume() {
				super.onResume();
				
			}

			@Override
			public void onPause() {
				super.onPause();
				
			}

			@Override
			public void onDestroy() {
				
				
			}
			
		});
		
		// Code 1 reports success to the host synchronously, before the posted Lefengwan creation
		// may have run.
		BzSDK.getInstance().onResult(1, "init success");
		state = SDKState.StateInited;
	}

	private void parseSDKParams(SDKParams params) {
		BzSDK.getInstance().runOnMainThread(new Runnable(){
			@Override
			public void run() {
				sdk = LefengwanSDK.Init(context, new ISDKCallback(){

					@Override
					public void onLogin(String token) {
						state = SDKState.StateLogined;
						
						// Wraps the token as a single-key JSON object, giving {"token":"abc"} for
						// token abc, because that string is what onLoginResult receives.
						JSONObject json = new JSONObject();
						try{
						    json.put("token", token);
						}catch(Exception e) {
						    e.printStackTrace();
						}
						
						BzSDK.getInstance().onLoginResult(json.toString());
						
					}

					@Override
					public void onPay(String msg) {

					}

					@Override
					public void onSwitchAccount(String msg) {
						// An account switch from the Lefengwan side is reported to the host as a
						// plain logout.
						state = SDKState.StateInited;
						BzSDK.getInstance().onLogout();
					}

				});
			}
		
		});
	}
	
	public void login(){
		
		// Enum order decides this, so only StateDefault and StateIniting trigger a re-init, and
		// that re-init never recreates sdk.
		if(state.ordinal() < SDKState.StateInited.ordinal()) {
			initSDK();
		}
		
		// A code 0 result is sent before any Lefengwan call when there is no network.
		if(!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())){
			BzSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		
		BzSDK.getInstance().runOnMainThread(new Runnable(){

			@Override
			public void run() {				
				sdk.login();
			}
		
		});
		
		
	}
	
	public void switchLogin(){
		
		BzSDK.getInstance().runOnMainThread(new Runnable(){

			@Override
			public void run() {		
				state = SDKState.StateInited;
				BzSDK.getInstance().onLogout();
				
			}
		
		});
		
		
	}
	
	public void logout(){
		BzSDK.getInstance().runOnMainThread(new Runnable(){

			@Override
			public void run() {
				// Logout maps to the Lefengwan account switch, so any resulting onSwitchAccount
				// callback reaches the host as onLogout.
				sdk.switchAccount();
			}
		});
	}
	
	public void showUserCenter(){
	}
	
	public void exit(){
		// Only the neutral button ends the process, through System.exit; the positive button and
		// Back just close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出确认");//设置对话框的标题
        builder.setMessage("确定退出吗？");//设置对话框的内容   
        builder.setCancelable(true); // 设置是否可以通过点击Back键取消  
        //设置一个PositiveButton 
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {   
            public void onClick(DialogInterface dialog, int which) {   

            }
        });
        //设置一个中性Button  
        builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {   
            public void onClick(DialogInterface dialog, int whichButton) {   
                System.exit(0);
            }   
        });
        builder.show();
	}
	
	public void submitGameData(UserExtraData data){

	}
	
	public void pay(final PayParams data){
		if(!this.isLogined()){
			BzSDK.getInstance().onResult(2, "The sdk is not logined.");
			return;
		}
		
		if(!SDKTools.isNetworkAvailable(BzSDK.getInstance().getContext())){
			BzSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		
		// Any order ID shorter than 23 characters is refused with a toast, so a 22-character ID
		// never reaches sdk.pay.
		if("".equals(data.getOrderID()) || data.getOrderID().length() < 23){
			BzSDK.getInstance().runOnMainThread(new Runnable(){

				@Override
				public void run() {
					Toast.makeText(context, "订单号异常,请稍候重试", Toast.LENGTH_SHORT).show();
				}
			
			});
			return;
		}
		
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {	
				// The server ID and price are turned into strings by concatenating them with an
				// empty string, as the Lefengwan pay call expects.
				sdk.pay(data.getRoleId(), data.getRoleName(), data.getServerId() + "", data.getPrice() + "", data.getOrderID());
			}
		
		});
		
		
	}
	
	
	
	
	// 是否处于竖屏状态
	private boolean isScreenPortrait(){
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Only ORIENTATION_PORTRAIT gives true, and any other orientation value falls through to
        // false.
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            return false;
        }else if(ori == Configuration.ORIENTATION_PORTRAIT){
            return true;
        }
        return false;
    }
	
	
	/**
	 * Declaration order matters, because login and isLogined compare ordinals.
	 */
	enum SDKState{
		StateDefault, StateIniting, StateInited, StateLogin, StateLogined
	}
	
	public boolean isLogined() {
		// Only StateLogined counts as logged in, and onLogin is the only place that sets it.
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
}
