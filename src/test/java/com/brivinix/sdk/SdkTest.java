/*
 * Exercises both SDK types through the game script: type 0 logs in locally with a generated id,
 * type 1 goes through the QuickSDK notifiers. The QuickSDK tests cover login order, account
 * switch, cancelled and failed logins, logout, role caching, payment, the back-key exit and
 * lifecycle forwarding. Every test launches through GameTestBase, and the QuickSDK singletons
 * (User, Payment, Sdk) keep counters and last values that the tests compare before and after each
 * step.
 */
package com.brivinix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.brivinix.main.GameTestBase;
import com.brivinix.sdk.main.GameApplication;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SdkTest extends GameTestBase {
    /**
     * Role as the game script sends it; one test drops sex to send an incomplete role.
     */
    private static final String ROLE = "{\"serverID\":\"s1\",\"serverName\":\"一区\",\"gameRoleName\":\"勇者\","
            + "\"gameRoleID\":\"r1\",\"gameRoleBalance\":\"10\",\"vipLevel\":\"2\",\"gameRoleLevel\":\"30\","
            + "\"partyId\":\"p1\",\"partyName\":\"联盟\",\"roleCreateTime\":\"1557300000\",\"sex\":\"1\",\"isCreate\":false}";

    @Test
    public void emptySdkLogsInWithLocalIdKeptAcrossLaunches() throws Exception {
        // Type 0 reports platform "temp" and builds the login itself from device data.
        SdkCfg.SD_TYPE = 0;
        launch();
        call("getConfig", "");
        assertEquals("temp", deliveredJson("onGetConfig").getString("platform"));
        call("showlogin", "");
        JSONObject login = deliveredJson("onLoginSuccess");
        String uid = login.getString("uid");
        // The generated id is eight lowercase letters or digits.
        assertTrue(uid, uid.matches("[a-z0-9]{8}"));
        assertTrue(login.getBoolean("IsApkTest"));
        assertEquals("android", login.getString("os"));
        assertTrue(login.has("resolution") && login.has("device") && login.has("brand"));
        call("logout", "");
        assertEquals("", delivered("onLogoutSuccess"));

        // A second launch returns the same uid, so the id survives between launches.
        launch();
        call("showlogin", "");
        assertEquals(uid, deliveredJson("onLoginSuccess").getString("uid"));
    }

    @Test
    public void quickSdkLoginReachesGameInEitherOrder() throws Exception {
        // Counted before launch because launching opens the login view once.
        int loginViews = User.getInstance().getLoginViews();
        launch();
        assertTrue(game.getApplication() instanceof GameApplication);
        assertEquals(loginViews + 1, User.getInstance().getLoginViews());
        signIn("u1", "player", "tok");
        // A login that completes before the script asks is held back and delivered at showlogin
        // with switch false.
        assertNull(delivered("onLoginSuccess"));
        call("showlogin", "");
        JSONObject login = deliveredJson("onLoginSuccess");
        assertEquals("u1 player tok false", login.getString("uid") + " " + login.getString("userName") + " "
                + login.getString("token") + " " + login.getBoolean("switch"));
        // A switch-account success is delivered at once with switch true.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user("u2", "other", "tok2"));
        login = deliveredJson("onLoginSuccess");
        assertEquals("u2", login.getString("uid"));
        assertTrue(login.getBoolean("switch"));
    }

    @Test
    public void cancelledOrFailedLoginReopensLoginView() throws Exception {
        launch();
        int loginViews = User.getInstance().getLoginViews();
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("timeout", "");
        // Cancel and failure each reopen the login view, two views in all.
        assertEquals(loginViews + 2, User.getInstance().getLoginViews());
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        launch();
        call("showlogin", "");
        signIn("u1", "player", "tok");
        call("logout", "");
        assertEquals("", delivered("onLogoutSuccess"));
        int sent = engine.getDelivered().size();
        call("showlogin", "");
        // After logout, showlogin sends only the push id, no stale login.
        assertEquals("onGetPushId", engine.getDelivered().get(sent)[0]);
        assertEquals(sent + 1, engine.getDelivered().size());
    }

    @Test
    public void roleInfoIsCachedAndPaysWithTheOrder() throws Exception {
        launch();
        call("setGameRoleInfo", ROLE);
        GameRoleInfo role = User.getInstance().getGameRoleInfo();
        assertEquals("勇者", role.getGameRoleName());
        // A role without sex is not taken: the cached role object stays the same.
        call("setGameRoleInfo", ROLE.replace("\"sex\":\"1\",", ""));
        assertSame(role, User.getInstance().getGameRoleInfo());

        // Cleared so get(1) is the second SdkImpl log line written by this payment, which must
        // start with 支付失败.
        ShadowLog.clear();
        call("payment", "{\"cpOrderID\":\"o1\",\"goodsName\":\"元宝\",\"count\":\"60\",\"amount\":\"6.00\",\"goodsId\":\"g1\"}");
        OrderInfo order = Payment.getInstance().getOrderInfo();
        // count "60" becomes 60 and amount "6.00" becomes 6.0, paid with the cached role.
        assertEquals("o1 60 6.0", order.getCpOrderID() + " " + order.getCount() + " " + order.getAmount());
        assertSame(role, Payment.getInstance().getGameRoleInfo());
        assertTrue(ShadowLog.getLogsForTag("SdkImpl").get(1).msg.startsWith("支付失败"));
        // An order without goodsId is not passed on; the previous order stays.
        call("payment", "{\"cpOrderID\":\"o2\",\"goodsName\":\"元宝\",\"count\":\"60\",\"amount\":\"6.00\"}");
        assertSame(order, Payment.getInstance().getOrderInfo());
    }

    @Test
    public void backKeyGoesThroughSdkExit() throws Exception {
        launch();
        // With SDK type 1 the back key ends in System.exit and finishes the activity, with no
        // dialog of the activity's own.
        assertExits(() -> game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleReachesSdk() throws Exception {
        launch();
        Sdk.getInstance().getCalls().clear();
        // The start-up calls are cleared first; restart is forwarded as onRestart then onStart,
        // and every step arrives in order.
        controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onPause", "onStop", "onDestroy"), Sdk.getInstance().getCalls());
    }
}
