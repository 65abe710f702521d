/*
 * Hosts an Egret game engine inside a full-screen activity and bridges it to a channel SDK.
 * Startup creates the SDK, adds a loading view over the root layout, checks the network and then
 * either starts a HotUpdate runnable or builds the engine with a loader URL. The engine's view is
 * inserted beneath the loading view, and the game script calls named runtime interfaces to drive
 * login, payment, sharing and web overlays. Results flow back through callEgretInterface. A timed
 * watchdog thread reloads the game if the script has not asked for login within CheckSecond
 * seconds. The lifecycle methods start and stop that watchdog.
 */
package com.brivinix.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.brivinix.sdk.SdkBase;

import java.io.File;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class dfh3Activity extends Activity {
    /**
     * Static so that reqPermissionsFinish can reach it without an instance; it is created once in
     * onCreate and used by nearly every callback below.
     */
    private static SdkBase gameSdk;
    /**
     * Set in initGameEngine to the "egret" folder under the app's internal files directory, then
     * passed to the engine as egret.runtime.egretRoot.
     */
    private String egretRoot;
    private String gameId;
    protected static final String TAG = "dfh3_apk";
    private static final String EGRET_ROOT = "egret";
    private static final String EGRET_PUBLISH_ZIP = "game_code_190509112746.zip";
    public String loaderUrl;
    public String updateUrl;
    private EgretGameEngine gameEngine;
    private View gameEngineView;
    private boolean bUsingPlugin = false;
    /**
     * Watchdog timeout in seconds; a value of zero or less turns the watchdog off in
     * checkGameRunNormal.
     */
    public int CheckSecond = 50;
    //是否显示登陆界面
    private boolean isShowLogin = false;
    /**
     * At most one watchdog is pending at a time; stopCheckGameRun clears this so a later resume
     * can start a fresh one.
     */
    private CheckGameThread m_pCheckGameThread = null;
    /**
     * Assigned in onCreate before anything else, so the static getContext returns this activity
     * once creation has begun.
     */
    public static dfh3Activity m_pContext;
    private LoadingView m_pLoadingView;
    private DFHProgressLoadingView m_pProgressLoadingView;
    private RelativeLayout rootView;
    /**
     * Only one overlay page exists at a time; openWebSite ignores later requests until
     * closeWebSite clears this field.
     */
    private WebView m_pWebView = null;

    /**
     * Runs on a plain background thread: it sleeps once, then checks whether the game reached its
     * login step, and never repeats.
     */
    public class CheckGameThread implements Runnable {
        private boolean m_bIsStop = false;

        public CheckGameThread() {
        }

        @Override
        public void run() {
            try {
                ResUtils.debug("CheckSecond:" + CheckSecond);
                // With the default CheckSecond of 50 this sleeps 50000 ms before checking.
                Thread.sleep(1000 * CheckSecond);
                // stopThread cannot wake the sleep, so a stopped watchdog still waits out the full
                // delay and only then returns here without acting.
                if (m_bIsStop) {
                    ResUtils.debug("CheckGameThread 已停止");
                    return;
                }
                if (!isShowLogin) {
                    // 游戏没有正常运行,提示后重新加载游戏
                    ResUtils.debug("游戏不正常运行");
                    // showNetworkTip moves the dialog onto the UI thread, so calling it from this
                    // background thread is allowed; confirming the dialog calls
                    // initGameEngine(true).
                    dfh3Activity.this.showNetworkTip("加载游戏配置失败，点击确定重新加载游戏！", true);
                } else {
                    ResUtils.debug("游戏正常运行");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void stopThread() {
            ResUtils.debug("stopThread");
            m_bIsStop = true;
        }
    }

    /**
     * Only flags the pending watchdog and forgets it; the sleeping thread ends on its own once its
     * delay is over.
     */
    private void stopCheckGameRun() {
        if (null != m_pCheckGameThread) {
            m_pCheckGameThread.stopThread();
            m_pCheckGameThread = null;
        }
    }

    private void checkGameRunNormal() {
        // Skips when login has already been shown, when the timeout is disabled, when no engine
        // view exists yet, or when a watchdog is already pending; the last check keeps repeated
        // onResume calls from stacking threads.
        if (isShowLogin || CheckSecond <= 0 || null == gameEngineView || null != m_pCheckGameThread)
        {
            ResUtils.debug("checkGameRunNormal:" + isShowLogin + ":" + CheckSecond);
            if (null == gameEngineView) {
                ResUtils.debug("this.gameEngineView == null");
            }
            if (m_pCheckGameThread != null) {
                ResUtils.debug("this.m_pCheckGameThread != null");
            }
            return;
        }
        // Nothing is pending at this point because of the guard above, so this call has no effect
        // in practice.
        stopCheckGameRun();
        m_pCheckGameThread = new CheckGameThread();
        new Thread(m_pCheckGameThread).start();
    }

    public static dfh3Activity getContext() {
        return m_pContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come first because the SDK set up just below and other classes may look up the
        // activity through getContext.
        m_pContext = this;
        GameConfig.APP_NAME = getPackageName();
        // Release builds force GameConfig.DEBUG off; debug builds keep whatever GameConfig already
        // holds.
        boolean isDebug = ResUtils.isApkInDebug(this);
        if (!isDebug) {
            GameConfig.DEBUG = false;
        }
        ResUtils.debug("启动游戏:");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The SDK is created and initialised before the layout is set.
        gameSdk = SdkBase.createSdk();
        gameSdk.onCreate(this);
        gameSdk.initNotifier(this);
        gameSdk.sdkInit(this);
        setContentView(ResUtils.getLayout(this, "activity_main"));

        // rootView must exist before initLoadView adds the loading view and before initGameEngine
        // writes to m_pLoadingView.
        rootView = findViewById(ResUtils.getId(this, "rootView"));
        initLoadView();

        initGameEngine(false);

    }

    /**
     * The loading view fills the root layout. The engine view is later inserted at index 0, so it
     * sits under this view until destroySplash removes it.
     */
    private void initLoadView() {
        m_pLoadingView = new LoadingView(this);
        m_pLoadingView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(m_pLoadingView);
        m_pLoadingView.startProgress();
    }

    /**
     * Used when the game script calls quitGame with a non-empty message. It rebuilds the loading
     * view, which destroySplash will have removed. It also clears isShowLogin, which would
     * otherwise make initGameEngine return at once.
     */
    private void forceUpdate() {
        initLoadView();
        isShowLogin = false;
        initGameEngine(true);
    }

    private void initGameEngine(final boolean isForce) {
        // Once the login step has been reached the engine is never rebuilt through this path.
        if (isShowLogin) return;
        // When there is no network, a dialog is shown and its confirm button calls this method
        // again with the same isForce, so the user can retry until the network returns.
        if (!ResUtils.isNetworkAvailable()) {
            showNetworkTip("网络异常，请检查网络设置！", false);
            return;
        }

        // A reload after destroySplash (the watchdog's dialog) needs a new loading view.
        if (m_pLoadingView == null)
            initLoadView();
        m_pLoadingView.setLoadTip("游戏加载中...");

        ResUtils.debug("initGameEngine");
        File externalDir = getFilesDir();
        this.egretRoot = new File(externalDir, EGRET_ROOT).getAbsolutePath();
        this.gameId = "local";
        // In both branches type 1 is requested, so the hot-update path is taken whatever the debug
        // flag is.
        if (GameConfig.DEBUG && !isForce) {
            this.setLoaderUrlSelf(1, isForce);
        } else {
            this.setLoaderUrlSelf(1, isForce);
        }
    }

    /**
     * Safe to call from any thread because the dialog is built on the UI thread. The dialog has no
     * cancel button and cannot be dismissed; confirming always retries initGameEngine.
     */
    public void showNetworkTip(final String tip, final boolean isForce) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dfh3Activity.this.showDialog(tip, new ICallback() {
                    @Override
                    public void callback(Object... obj) {
                        dfh3Activity.this.initGameEngine(isForce);
                    }
                }, "确定", "", false);
            }
        });
    }

    /**
     * Registers every named callback the game script can invoke. laterInitGameEngine calls this
     * before game_engine_init, on each newly created engine.
     */
    private void setInterfaces() {
        gameEngine.setRuntimeInterface("quitGame", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                // An empty message exits the process. Any other text, whatever its content,
                // reloads the game through forceUpdate.
                if (message_json.equals("")) dfh3Activity.this.exitGame();
                else dfh3Activity.this.forceUpdate();
            }
        });
        gameEngine.setRuntimeInterface("getConfig", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                // The returned string is not used here; the config is expected back through
                // onGetConfig.
                gameSdk.getConfigStr();
            }
        });
        gameEngine.setRuntimeInterface("destroySplash", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                // 关掉加载界面
                if (m_pLoadingView != null) {
                    m_pLoadingView.stopProgress();
                    // The loading view is removed and nulled, so later setLoadTip and
                    // setLoadProgress calls become no-ops until a reload creates a new one.
                    rootView.removeView(m_pLoadingView);
                    m_pLoadingView = null;
                }
                // 显示游戏运行界面
                dfh3Activity.this.gameEngineView.setVisibility(View.VISIBLE);
            }
        });

        gameEngine.setRuntimeInterface("setLoadTip", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                if (m_pLoadingView != null) {
                    m_pLoadingView.setLoadTip(message_json);
                }
            }
        });

        gameEngine.setRuntimeInterface("showlogin", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                // Marks the game as running normally; the watchdog reads this flag and
                // checkGameRunNormal stops starting new ones.
                isShowLogin = true;
                gameSdk.showLogin(message_json);
                // Sends the push id and package name back to the game right after the SDK login is
                // requested.
                onGetPushId();
            }
        });

        gameEngine.setRuntimeInterface("showloginView", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                gameSdk.showLoginView();
            }
        });

        gameEngine.setRuntimeInterface("logout", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                gameSdk.logout();
            }
        });

        gameEngine.setRuntimeInterface("setGameRoleInfo", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                gameSdk.setGameRoleInfo(message_json);
            }
        });

        gameEngine.setRuntimeInterface("payment", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                gameSdk.payment(message_json);
            }
        });

        gameEngine.setRuntimeInterface("copyContent", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                ResUtils.copyContent(message_json);
            }
        });

        gameEngine.setRuntimeInterface("setSdkInfo", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                gameSdk.setSdkInfo(message_json);
            }
        });
        // egret 实名认证接口
        gameEngine.setRuntimeInterface("realAuthen", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                gameSdk.realAuthen(message_json);
            }
        });

        // 用浏览器打开版本更新链接
        gameEngine.setRuntimeInterface("versionUpdate", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                // The message is taken as a plain URL and handed to whatever app handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(message_json);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                dfh3Activity.this.startActivity(intent);

            }
        });
        gameEngine.setRuntimeInterface("gameShare", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                gameSdk.showShare(message_json);
            }
        });

        gameEngine.setRuntimeInterface("hideBottomUIMenu", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                hideBottomUIMenu();
            }
        });

        gameEngine.setRuntimeInterface("openWebSite", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                openWebSite(message_json);
            }
        });

        gameEngine.setRuntimeInterface("closeWebSite", new IRuntimeInterface() {
            @Override
            public void callback(String message_json) {
                closeWebSite();
            }
        });
    }

    private void closeWebSite() {
        if (null != m_pWebView) {
            rootView.removeView(m_pWebView);
            m_pWebView = null;
        }
    }

    /**
     * Expects JSON with url, x, y, width and height, where the coordinates are on a 750-wide
     * design canvas. If any key is missing or the text is not an object, the JSON exception is
     * swallowed and no page is shown.
     */
    private void openWebSite(String info) {
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        String url = "";
        ResUtils.debug("openWebSite:" + info);
        try {
            JSONTokener jsonParser = new JSONTokener(info);
            JSONObject jsonInfo = (JSONObject) jsonParser.nextValue();
            url = jsonInfo.getString("url");
            x = jsonInfo.getInt("x");
            y = jsonInfo.getInt("y");
            width = jsonInfo.getInt("width");
            height = jsonInfo.getInt("height");

            // A second request while a page is open is ignored, including a different url or
            // position.
            if (null == m_pWebView) {
                DisplayMetrics dm = this.getResources().getDisplayMetrics();
                m_pWebView = new WebView(this);
                WebSettings webSettings = m_pWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                m_pWebView.setBackgroundColor(Color.TRANSPARENT);
                m_pWebView.loadUrl(url);
                m_pWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // 坐标以 750 宽的设计尺寸为基准换算
                float scale = dm.widthPixels / 750.0f;
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) (width * scale), (int) (height * scale));
                layoutParams.leftMargin = (int) (x * scale);
                layoutParams.topMargin = (int) (y * scale);
                // The margins are carried into RelativeLayout params so the page is placed at the
                // scaled top-left offset inside rootView.
                RelativeLayout.LayoutParams rl_layoutParams = new RelativeLayout.LayoutParams(layoutParams);
                m_pWebView.setLayoutParams(rl_layoutParams);
                rootView.addView(m_pWebView);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Stops the engine, if one exists, before finishing; System.exit then ends the whole process
     * rather than only this activity.
     */
    public void exitGame() {
        if (this.gameEngine != null)
            this.gameEngine.game_engine_onStop();
        this.finish();
        System.exit(0);
    }

    public void hideBottomUIMenu() {
        // API 12 to 18 hide the navigation bar. API 19 and above use sticky immersive full screen
        // with a hidden navigation bar. API 11 and below are left unchanged.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB
                && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = this.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Builds a new engine from the current loaderUrl and updateUrl fields, so those must be set
     * first. Any existing engine is stopped and its view removed beforehand. The method
     * dereferences m_pLoadingView, so it expects a loading view to exist, as onCreate, forceUpdate
     * and initGameEngine provide.
     */
    public void laterInitGameEngine() {
        if (this.gameEngine != null && this.gameEngineView != null) {
            this.gameEngine.game_engine_onStop();
            this.gameEngine = null;
            rootView.removeView(this.gameEngineView);
        }
        ResUtils.debug("laterInitGameEngine");

        m_pLoadingView.startProgress();
        m_pLoadingView.setLoadTip("首次进入游戏需加载更多资源,疯狂载入中...");

        gameEngine = new EgretGameEngine();
        HashMap<String, Object> options = getGameOptions();
        gameEngine.game_engine_set_options(options);
        // Engine loading progress is routed into the same loading view the activity already shows.
        gameEngine.game_engine_set_loading_view(new GameLoadingView(this, m_pLoadingView));
        // Callbacks are registered on the fresh engine before game_engine_init is called.
        this.setInterfaces();
        gameEngine.game_engine_init(this);
        gameEngineView = gameEngine.game_engine_get_view();
        // Add egret  view to rootView
        rootView.addView(gameEngineView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Starts the watchdog now that gameEngineView is non-null, unless login was already
        // reached or one is pending.
        checkGameRunNormal();

    }

    /**
     * Silently drops calls made before the engine exists.
     */
    public void callEgretInterface(String callback_name, String parameter) {
        if (this.gameEngine != null)
            this.gameEngine.callEgretInterface(callback_name, parameter);
    }

    public void onResume() {
        super.onResume();
        ResUtils.debug("onResume");
        if (this.gameEngine != null)
            this.gameEngine.game_engine_onResume();
        // Restarts the watchdog after every resume, because onPause cancels it. A game that never
        // reaches login therefore gets a full CheckSecond delay after each return to the
        // foreground.
        checkGameRunNormal();
        gameSdk.onResume(this);
    }

    public void onPause() {
        super.onPause();
        ResUtils.debug("onPause");
        if (this.gameEngine != null)
            this.gameEngine.game_engine_onPause();
        // Prevents the reload dialog from appearing while the activity is in the background.
        stopCheckGameRun();
        gameSdk.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        gameSdk.onDestroy(this);
    }

    protected void onStart() {
        super.onStart();
        gameSdk.onStart(this);
    }

    protected void onRestart() {
        super.onRestart();
        gameSdk.onRestart(this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameSdk.onNewIntent(intent);
    }

    protected void onStop() {
        super.onStop();
        gameSdk.onStop(this);
    }

    /**
     * Static entry point for permission handling. Only request code 0 leads to the SDK login view;
     * other codes do nothing.
     */
    public static void reqPermissionsFinish(int requestCode) {
        if (requestCode == 0) {
            gameSdk.showLoginView();
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The SDK may supply its own exit flow. Otherwise a cancelable confirm dialog is
                // shown, and confirming exits the process.
                if (gameSdk.isShowExitDialog()) {
                    gameSdk.exitSdk();
                } else {
                    showDialog("您确定要退出游戏吗?", new ICallback() {
                        @Override
                        public void callback(Object... obj) {
                            exitGame();
                        }
                    }, "确定", "返回", true);
                }
                // The back key is always consumed, so the activity is never closed by the default
                // back handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An empty cancelStr leaves out the negative button; that button only closes the dialog.
     * isCancel decides whether back or an outside tap can dismiss it. The positive button calls
     * func with a null argument array.
     */
    public void showDialog(String message, final ICallback func, String sureStr, String cancelStr, boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(sureStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                func.callback((Object[]) null);
            }
        });
        if (!cancelStr.equals("")) {
            builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

        builder.setCancelable(isCancel);
        builder.show();
    }

    /**
     * Maps the activity's fields onto the engine's option keys. The plugin entries are added only
     * when bUsingPlugin is set; nothing in this class sets it after its false initial value.
     */
    private HashMap<String, Object> getGameOptions() {
        HashMap<String, Object> options = new HashMap<String, Object>();
        options.put("egret.runtime.egretRoot", this.egretRoot);
        options.put("egret.runtime.gameId", this.gameId);
        options.put("egret.runtime.loaderUrl", this.loaderUrl);
        options.put("egret.runtime.updateUrl", this.updateUrl);
        if (bUsingPlugin) {
            options.put("egret.runtime.gl2jniview", "true");
            String pluginConfigString = "{'plugins':[{'name':'androidca','class':'org.egret.egretframeworknative.CameraAudio','types':'jar,so'}]}";
            options.put("egret.runtime.pluginconfiguration", pluginConfigString);
        }
        return options;
    }

    /**
     * Type 1 starts a HotUpdate runnable on a new thread with the SDK loader URL and does not
     * build the engine here. Type 2 clears both URLs and type 0 or any other value uses the
     * bundled zip name. In those two cases the engine is built at once.
     */
    private void setLoaderUrlSelf(int iType, boolean isForce) {
        switch (iType) {
            case 1:
                new Thread(new HotUpdate(gameSdk.getLoaderUrl(), isForce)).start();
                break;
            case 2:
                this.loaderUrl = "";
                this.updateUrl = "";
                break;
            default:
                this.loaderUrl = EGRET_PUBLISH_ZIP;
                this.updateUrl = "";
                break;
        }
        if (iType != 1)
            this.laterInitGameEngine();
    }

    /**
     * Unlike setLoaderUrlSelf, type 1 stores the SDK loader URL directly. Every type ends by
     * building the engine.
     */
    public void setLoaderUrl(int iType) {
        switch (iType) {
            case 1:
                this.loaderUrl = gameSdk.getLoaderUrl();
                this.updateUrl = "";
                break;
            case 2:
                this.loaderUrl = "";
                this.updateUrl = "";
                break;
            default:
                this.loaderUrl = EGRET_PUBLISH_ZIP;
                this.updateUrl = "";
                break;
        }
        this.laterInitGameEngine();
    }

    private interface IRuntimeInterface {
        void callback(String message_json);
    }

    public void onGetPushId() {
        ResUtils.debug("onGetPushId");
        try {
            // Produces an object with pushId and appName keys, for example
            // {"pushId":…,"appName":"<package name>"}. A JSON failure is only printed and nothing
            // is sent.
            String strPushId = new JSONStringer()
                    .object()
                    .key("pushId").value(GameConfig.PUSH_ID)
                    .key("appName").value(GameConfig.APP_NAME)
                    .endObject()
                    .toString();
            this.callEgretInterface("onGetPushId", strPushId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onGetConfig(String config) {
        this.callEgretInterface("onGetConfig", config);
    }

    public void onLoginSuccess(String loginInfo) {
        this.callEgretInterface("onLoginSuccess", loginInfo);
    }

    public void onLogoutSuccess() {
        // Logout carries no data, so an empty string is sent as the parameter.
        this.callEgretInterface("onLogoutSuccess", "");
    }

    public void onAuthenCallback(String authenInfo) {
        this.callEgretInterface("onAuthenCallback", authenInfo);
    }

    public void onShareSuccess(boolean later) {
        try {
            // For later = true this sends {"ret":1,"later":true}; ret is always 1 here.
            String strShare = new JSONStringer()
                    .object()
                    .key("ret").value(1L)
                    .key("later").value(later)
                    .endObject()
                    .toString();
            this.callEgretInterface("onGameShareCallback", strShare);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns early once the loading view has been removed, so progress reported after
     * destroySplash is dropped.
     */
    public void setLoadProgress(int loaded, int total) {
        if (m_pLoadingView == null)
            return;

        // 3 of 8 loaded gives 37.5, shown as 37 after truncation. When total is 0, 0/0 yields NaN,
        // which casts to 0, and any positive loaded yields Infinity, which casts to
        // Integer.MAX_VALUE.
        final float percent = loaded * 100.0f / total;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // destroySplash may have removed the loading view before this runs.
                if (m_pLoadingView != null)
                    m_pLoadingView.setProgress((int) percent);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results are handed to ResUtils; this activity keeps no permission state
        // of its own.
        ResUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
