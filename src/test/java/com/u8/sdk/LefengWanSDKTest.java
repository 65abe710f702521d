/*
 * Plugs LefengWanSDK into the BzSDK host for each test, with a fresh plugin and a new activity,
 * and reads the host's received list, where every report from the plugin appears as one string.
 * The tests follow the plugin through init, login without network, login with a token from
 * LefengwanSDK's callback, pay checks, switch and logout, and the exit dialog. The callback is
 * fired directly to act as the user finishing login, and GameTestBase.assertExits traps the
 * process exit.
 */
package com.u8.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brivinix.main.GameTestBase;
import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.lefengwan.sdk.LefengwanSDK;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LefengWanSDKTest {
    private Activity activity;
    private LefengWanSDK plugin;
    /**
     * Host reports as strings, read with last() or by index.
     */
    private final List<String> received = BzSDK.getInstance().getReceived();

    @Before
    public void initSDK() {
        // Clears the static singleton so each test gets a plugin initialised with its own
        // activity.
        ReflectionHelpers.setStaticField(LefengWanSDK.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BzSDK.getInstance().init(activity);
        plugin = LefengWanSDK.getInstance();
        plugin.initSDK(activity, new SDKParams());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        // Throws when nothing was received yet.
        return received.get(received.size() - 1);
    }

    private void signIn(String token) {
        plugin.login();
        idle();
        // Login opens the view, then the callback plays the user finishing login with this token.
        LefengwanSDK.getInstance().getCallback().onLogin(token);
    }

    private static PayParams order(String orderId) {
        PayParams params = new PayParams();
        params.setOrderID(orderId);
        params.setRoleId("r1");
        params.setRoleName("勇者");
        params.setServerId("7");
        params.setPrice(600);
        return params;
    }

    @Test
    public void initReportsSuccessToTheHost() {
        assertEquals("onResult 1 init success", received.get(0));
        assertNotNull(BzSDK.getInstance().getActivityCallback());
    }

    @Test
    public void loginWithoutNetworkReportsIt() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        plugin.login();
        idle();
        // Without network the failure comes back as result 0 and no login view is opened.
        assertEquals("onResult 0 The network now is unavailable", last());
        assertEquals(0, LefengwanSDK.getInstance().getLoginViews());
    }

    @Test
    public void signInGivesTheHostTheToken() {
        assertFalse(plugin.isLogined());
        signIn("t");
        assertEquals(1, LefengwanSDK.getInstance().getLoginViews());
        // The token reaches the host wrapped as JSON under "token".
        assertEquals("onLoginResult {\"token\":\"t\"}", last());
        assertTrue(plugin.isLogined());
    }

    @Test
    public void payNeedsLoginAndAFullOrderId() {
        // Paying before login reports result 2.
        plugin.pay(order("12345678901234567890123"));
        assertEquals("onResult 2 The sdk is not logined.", last());
        signIn("t");
        // A 22-character order id is refused with a toast and nothing is forwarded; the
        // 23-character one goes through.
        plugin.pay(order("1234567890123456789012"));
        idle();
        assertEquals("订单号异常,请稍候重试", ShadowToast.getTextOfLatestToast());
        assertNull(LefengwanSDK.getInstance().getLastPay());
        plugin.pay(order("12345678901234567890123"));
        // Forwarded as role id, role name, server id, price and order id, in that order.
        assertArrayEquals(new String[] { "r1", "勇者", "7", "600", "12345678901234567890123" },
                LefengwanSDK.getInstance().getLastPay());
    }

    @Test
    public void switchLoginAndLogoutReachOnLogout() {
        plugin.switchLogin();
        idle();
        assertEquals("onLogout", last());
        // Cleared so the logout check cannot pass on the entry left by switchLogin.
        received.clear();
        plugin.logout();
        idle();
        assertEquals("onLogout", last());
    }

    @Test
    public void exitDialogConfirmEndsTheProcess() {
        plugin.exit();
        // exit shows a dialog whose neutral button ends the process through System.exit.
        GameTestBase.assertExits(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick());
    }
}
