/*
 * Shared fixture for the game tests: before each test GameServer is started and SD_TYPE is reset
 * to 1, and after it the watchdog of the last launched activity is stopped. launch() goes through
 * AppStart's launcher path and stores the controller, the activity and the engine, so the helpers
 * always act on the latest launch. Helpers then play the game script (call, delivered), read
 * dialogs and the loading text, feed QuickSDK login results, and assertExits traps System.exit
 * with a SecurityManager so an exit path can be asserted without ending the test JVM.
 */
package com.brivinix.main;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.brivinix.sdk.SdkCfg;
import com.brivinix.server.GameServer;
import com.brivinix.start.AppStart;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import java.security.Permission;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Launches the app as the start does and plays the game script through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * All three are replaced by each launch; engine is null when a dialog stopped the start, and
     * call() then fails.
     */
    protected ActivityController<dfh3Activity> controller;
    protected dfh3Activity game;
    protected EgretGameEngine engine;

    @Before
    public void serve() throws Exception {
        // SD_TYPE is static and some tests set it to 0, so it is reset here or the change would
        // carry into later tests.
        SdkCfg.SD_TYPE = 1;
        GameServer.start();
    }

    @After
    public void stopWatchdog() {
        // game is null when the test never launched; the private stopCheckGameRun is reached by
        // reflection so a pending watchdog check cannot fire into a later test.
        if (game != null) {
            ReflectionHelpers.callInstanceMethod(game, "stopCheckGameRun");
        }
    }

    /** Launches the app; the engine, or null where a dialog stopped the start. */
    protected EgretGameEngine launch() throws Exception {
        // Stops the previous activity's watchdog when a test launches twice.
        stopWatchdog();
        controller = AppStart.launch();
        game = controller.get();
        return waitForGame();
    }

    protected EgretGameEngine waitForGame() throws Exception {
        // Assigns engine as well as returning it, so after a retry or reload call() reaches the
        // new engine.
        return engine = AppStart.waitForGame(game);
    }

    /** Waits for the reload to replace the engine old. */
    protected void waitForNewEngine(EgretGameEngine old) throws Exception {
        // Idles the main looper and sleeps 10 ms per round, at most 1000 rounds, giving other
        // threads time to finish the reload.
        for (int i = 0; i < 1000 && ReflectionHelpers.getField(game, "gameEngine") == old; i++) {
            idle();
            Thread.sleep(10);
        }
        engine = ReflectionHelpers.getField(game, "gameEngine");
        // Fails when the engine field still holds the old engine after the last round.
        assertNotSame(old, engine);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game script calls a runtime interface. */
    protected void call(String name, String message) {
        try {
            // The checked exception is wrapped so call can be used inside Runnable lambdas such as
            // assertExits(() -> call(...)).
            engine.callRuntimeInterface(name, message);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** What the app last delivered to the game script under name, or null. */
    protected String delivered(String name) {
        // The last matching delivery wins, so after a switch-account login the newest message is
        // returned; null if the name was never delivered.
        String last = null;
        for (String[] call : engine.getDelivered()) {
            if (call[0].equals(name)) {
                last = call[1];
            }
        }
        return last;
    }

    protected JSONObject deliveredJson(String name) throws Exception {
        return new JSONObject(delivered(name));
    }

    protected static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing counts; a dismissed latest dialog yields null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String dialogMessage() {
        AlertDialog dialog = dialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static void click(int which) {
        // A dialog must be showing, otherwise dialog() is null and this throws.
        dialog().getButton(which).performClick();
        idle();
    }

    protected String loadingText() {
        TextView text = game.findViewById(ResUtils.getId(game, "loading_text"));
        // Null once destroySplash has removed the loading view.
        return text == null ? null : text.getText().toString();
    }

    protected static void signIn(String uid, String name, String token) {
        // Plays the QuickSDK login success callback with the given user, then idles so the result
        // can reach the script.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(user(uid, name, token));
        idle();
    }

    protected static UserInfo user(String uid, String name, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setUserName(name);
        user.setToken(token);
        return user;
    }

    /** Runs action and fails unless it ends in System.exit, which is stopped before it ends the test JVM. */
    public static void assertExits(Runnable action) {
        // Allows every permission except exit, which throws a SecurityException whose message
        // starts with "System.exit".
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
            idle();
        } catch (Throwable thrown) {
            // Walks the cause chain because the exit exception may arrive wrapped, for example in
            // call's RuntimeException.
            for (Throwable t = thrown; t != null; t = t.getCause()) {
                if (t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith("System.exit")) {
                    return;
                }
            }
            throw thrown;
        } finally {
            // Removed in finally so no other test runs under this manager.
            System.setSecurityManager(null);
        }
        // Reached only when the action returned without attempting an exit.
        fail("no System.exit");
    }
}
