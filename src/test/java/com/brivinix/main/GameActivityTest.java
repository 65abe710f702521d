/*
 * Drives the launched game activity through the runtime interfaces that the game script calls,
 * then checks what the user or the script gets back. Covered are delivered messages, loading
 * texts, clipboard, intents, system UI flags, web page placement, exits, the watchdog reload, the
 * back-key dialog and permission answers. Each test first calls launch() from GameTestBase, which
 * starts the app against GameServer and waits for the engine. call() idles the main looper after
 * each interface call, so work the activity posts has run before the assertions read views,
 * dialogs or toasts.
 */
package com.brivinix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivinix.sdk.SdkCfg;
import com.brivinix.server.GameServer;
import com.quicksdk.User;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends GameTestBase {

    @Test
    public void getConfigSendsConfig() throws Exception {
        launch();
        // With SD_TYPE reset to 1 by the base class, the platform reported is "quickbt"; SdkTest
        // shows type 0 reporting "temp".
        call("getConfig", "");
        assertEquals("quickbt", deliveredJson("onGetConfig").getString("platform"));
    }

    @Test
    public void showloginSendsLoginAndPushId() throws Exception {
        launch();
        call("showlogin", "");
        // showlogin alone sends the push id at once, but the login result waits until the SDK's
        // login notifier reports success.
        assertNull(delivered("onLoginSuccess"));
        assertEquals(game.getPackageName(), deliveredJson("onGetPushId").getString("appName"));
        signIn("u1", "player", "tok");
        assertEquals("u1", deliveredJson("onLoginSuccess").getString("uid"));
    }

    @Test
    public void loadingViewShowsTipsAndProgressUntilDestroySplash() throws Exception {
        launch();
        call("setLoadTip", "连接服务器");
        assertEquals("连接服务器", loadingText());
        ((GameLoadingView) engine.getLoadingView()).onGameZipUpdateProgress(42f);
        assertEquals("更新版本中:42%", loadingText());
        // setLoadProgress(3, 8) is 37.5%, shown as 37%, so the fraction is cut rather than
        // rounded; the text changes only after idle(), so the update is posted to the main thread.
        game.setLoadProgress(3, 8);
        idle();
        assertEquals("更新版本中:37%", loadingText());
        // The engine can report progress from its own thread; join makes sure that call has
        // returned before destroySplash runs.
        Thread engineThread = new Thread(() -> game.setLoadProgress(1, 2));
        engineThread.start();
        engineThread.join();
        call("destroySplash", "");
        // destroySplash takes the loading view out of the layout, so its text view is no longer
        // found, and leaves the engine view visible.
        assertNull(loadingText());
        assertEquals(View.VISIBLE, engine.game_engine_get_view().getVisibility());
        // Progress reported after destroySplash must not bring the loading view back.
        game.setLoadProgress(1, 2);
        idle();
        assertNull(loadingText());
    }

    @Test
    public void copyContentPutsTextOnClipboard() throws Exception {
        launch();
        call("copyContent", "邀请码 A1B2");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 A1B2", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionUpdateOpensUrl() throws Exception {
        launch();
        call("versionUpdate", "http://h5.cdn.example/app.apk");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://h5.cdn.example/app.apk", intent.getDataString());
    }

    @Test
    public void hideBottomUIMenuHidesNavigation() throws Exception {
        launch();
        call("hideBottomUIMenu", "");
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        // Each flag is masked separately because other system UI flags may be set alongside them.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Test
    public void openWebSitePlacesOnePageOnTheCanvasScale() throws Exception {
        launch();
        // Malformed JSON adds no page at all.
        call("openWebSite", "{\"url\":");
        assertNull(webView());
        call("openWebSite", "{\"url\":\"http://h5.cdn.example/notice.html\",\"x\":75,\"y\":150,\"width\":375,\"height\":300}");
        // A second open while a page is shown is ignored: the first URL stays loaded and webView()
        // fails if two pages exist.
        call("openWebSite", "{\"url\":\"http://h5.cdn.example/other.html\",\"x\":0,\"y\":0,\"width\":10,\"height\":10}");
        WebView page = webView();
        assertEquals("http://h5.cdn.example/notice.html", shadowOf(page).getLastLoadedUrl());
        // Positions are in a 750-wide design space scaled to the screen and truncated to int; on a
        // 1500-pixel-wide screen the scale is 2, so width 375 becomes 750 and left margin 75
        // becomes 150.
        float scale = game.getResources().getDisplayMetrics().widthPixels / 750.0f;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) page.getLayoutParams();
        assertEquals((int) (375 * scale), params.width);
        assertEquals((int) (300 * scale), params.height);
        assertEquals((int) (75 * scale), params.leftMargin);
        assertEquals((int) (150 * scale), params.topMargin);
        call("closeWebSite", "");
        assertNull(webView());
    }

    /**
     * Scans rootView's direct children for web views; returns null when none and fails when more
     * than one is present.
     */
    private WebView webView() {
        ViewGroup rootView = game.findViewById(ResUtils.getId(game, "rootView"));
        WebView found = null;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i) instanceof WebView) {
                assertNull("one page at a time", found);
                found = (WebView) rootView.getChildAt(i);
            }
        }
        return found;
    }

    @Test
    public void quitGameWithoutTextExits() throws Exception {
        launch();
        // An empty quitGame message ends in System.exit and also finishes the activity.
        assertExits(() -> call("quitGame", ""));
        assertTrue(game.isFinishing());
    }

    @Test
    public void watchdogReloadsUnlessLoginComesInTime() throws Exception {
        // Inserts CheckSecond:1 before the closing brace of the loader JSON so the watchdog checks
        // one second after start.
        GameServer.loaderJson = GameServer.loaderJson.replace("}", ",\"CheckSecond\":1}");
        launch();
        // Asking for login within the interval stops the watchdog: 1.3 s later no dialog has
        // appeared.
        call("showlogin", "");
        Thread.sleep(1300);
        idle();
        assertNull(dialogMessage());

        launch();
        call("destroySplash", "");
        // Without showlogin the watchdog is due, but while the activity is paused it shows
        // nothing; after resume the dialog is polled for up to about five seconds.
        controller.pause();
        Thread.sleep(1300);
        idle();
        assertNull(dialogMessage());
        controller.resume();
        for (int i = 0; i < 50 && dialogMessage() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("加载游戏配置失败，点击确定重新加载游戏！", dialogMessage());
        EgretGameEngine old = engine;
        // Confirming rebuilds the engine and downloads the game zip a second time, and the loading
        // view returns with the first-entry message.
        click(DialogInterface.BUTTON_POSITIVE);
        waitForNewEngine(old);
        assertEquals(2, GameServer.zipDownloads);
        assertEquals("首次进入游戏需加载更多资源,疯狂载入中...", loadingText());
    }

    @Test
    public void backKeyWithoutSdkExitFlowAsksToConfirm() throws Exception {
        // With SDK type 0 the activity asks itself: the negative button closes the dialog and
        // keeps the game running, the positive one exits.
        SdkCfg.SD_TYPE = 0;
        launch();
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("您确定要退出游戏吗?", dialogMessage());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dialogMessage());
        assertFalse(game.isFinishing());
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertExits(() -> click(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void permissionsAreRequestedAndAnswered() throws Exception {
        launch();
        String[] permissions = { Manifest.permission.READ_PHONE_STATE };
        // Request code 0 reaches the activity, and the permission stays missing until the shadow
        // application grants it.
        ResUtils.dynamicRequestPermission("读取设备信息", 0, permissions);
        assertEquals(0, shadowOf(game).getLastRequestedPermission().requestCode);
        assertFalse(ResUtils.hasPermission(permissions));
        shadowOf(game.getApplication()).grantPermissions(permissions);
        assertTrue(ResUtils.hasPermission(permissions));

        int loginViews = User.getInstance().getLoginViews();
        // A granted answer opens the QuickSDK login view once more; a denied answer shows the
        // toast and opens no login view.
        game.onRequestPermissionsResult(0, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(loginViews + 1, User.getInstance().getLoginViews());
        game.onRequestPermissionsResult(0, permissions, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("你已拒绝授权，请前往应用中心开启相关权限方可继续游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(loginViews + 1, User.getInstance().getLoginViews());
    }
}
