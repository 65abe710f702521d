/*
 * The start: launches the app as Android does, here under Robolectric (its host). The manifest's
 * application and its MAIN/LAUNCHER activity (SplashActivity) come up, the splash hands on to
 * dfh3Activity, which hot-updates the game from the game server stand-in and builds the engine
 * stand-in. It prints what the user sees (splash, loading texts, dialogs) and what the engine was given.
 * Run it with: mvn -q test -Dtest=AppStart
 */
package com.brivinix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivinix.main.ResUtils;
import com.brivinix.main.dfh3Activity;
import com.brivinix.server.GameServer;

import java.io.File;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        GameServer.start();
        dfh3Activity game = launch().get();
        EgretGameEngine engine = waitForGame(game);
        if (engine == null) {
            throw new AssertionError("the game did not start");
        }
        System.out.println("engine options: " + engine.getOptions());
        File gameRoot = new File(game.getFilesDir(), "egret/local/game");
        System.out.println("game files: " + String.join(", ", gameRoot.list()));
    }

    /** From the manifest's launcher entry to the activity that the splash hands on to. */
    public static ActivityController<dfh3Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splashClass = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        int color = ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println(String.format("splash: %s #%06X%s -> %s", splashClass.getSimpleName(), color & 0xFFFFFF,
                splash.isFinishing() ? ", finished" : "", next.getComponent().getShortClassName()));
        ActivityController<dfh3Activity> controller = Robolectric.buildActivity(dfh3Activity.class, next).setup();
        printLoadingTexts(controller.get());
        return controller;
    }

    /** Prints what the loading view shows, now and at each change. */
    public static void printLoadingTexts(dfh3Activity game) {
        TextView loadingText = game.findViewById(ResUtils.getId(game, "loading_text"));
        System.out.println("loading: " + loadingText.getText());
        loadingText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    System.out.println("loading: " + s);
                }
            }
        });
    }

    /**
     * Runs the main thread until the hot update has built the engine or a dialog is up; the engine, or
     * null where a dialog stopped it.
     */
    public static EgretGameEngine waitForGame(dfh3Activity game) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getMessage());
                return null;
            }
            EgretGameEngine engine = ReflectionHelpers.getField(game, "gameEngine");
            if (engine != null) {
                return engine;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("neither the engine nor a dialog came up");
    }
}
