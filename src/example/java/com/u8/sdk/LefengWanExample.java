/*
 * Example: plays the BzSDK host's part for the LefengWanSDK plug-in, under Robolectric. It hands the
 * plug-in an activity and its parameters, logs in (playing the user on the Lefengwan stand-in), pays,
 * switches account and logs out, and prints what BzSDK received.
 * Run it with: mvn -q test -Dtest=LefengWanExample
 */
package com.u8.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.SDKParams;
import com.lefengwan.sdk.LefengwanSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LefengWanExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BzSDK.getInstance().init(activity);
        LefengWanSDK plugin = LefengWanSDK.getInstance();
        plugin.initSDK(activity, new SDKParams());
        idle();

        plugin.login();
        idle();
        LefengwanSDK.getInstance().getCallback().onLogin("token-" + System.currentTimeMillis());
        System.out.println("logged in: " + plugin.isLogined());

        PayParams order = new PayParams();
        order.setOrderID("20190508" + System.currentTimeMillis() + "00001");
        order.setRoleId("r1");
        order.setRoleName("hero");
        order.setServerId("7");
        order.setPrice(600);
        plugin.pay(order);
        System.out.println("Lefengwan pay: " + String.join(", ", LefengwanSDK.getInstance().getLastPay()));

        plugin.switchLogin();
        idle();
        plugin.logout();
        idle();
        System.out.println("BzSDK received: " + BzSDK.getInstance().getReceived());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
