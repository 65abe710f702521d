/*
 * Checks the start-up hot update against the local GameServer: the engine options and unpacked
 * files after a download, the view layout, the no-network dialog and its retry, reuse of a
 * downloaded zip versus a forced reload, the closeSelf mode that skips the download, and each
 * failure mapped to its dialog. launch() returns null whenever a dialog stopped the start, and
 * GameServer.zipDownloads counts the zip fetches.
 */
package com.brivinix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brivinix.server.GameServer;

import java.io.File;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HotUpdateTest extends GameTestBase {

    @Test
    public void startBuildsEngineFromDownloadedGame() throws Exception {
        assertNotNull(launch());
        // With the default loader JSON the loader URL is empty, the update URL comes from the
        // server, the root is files/egret and the game is unpacked under egret/local/game.
        assertEquals("", engine.getOptions().get("egret.runtime.loaderUrl"));
        assertEquals(GameServer.UPDATE_URL, engine.getOptions().get("egret.runtime.updateUrl"));
        assertEquals(new File(game.getFilesDir(), "egret").getAbsolutePath(), engine.getOptions().get("egret.runtime.egretRoot"));
        assertTrue(new File(game.getFilesDir(), "egret/local/game/js/main.js").isFile());
        ViewGroup rootView = game.findViewById(ResUtils.getId(game, "rootView"));
        // The engine view is rootView's first child with the loading view above it as the second.
        assertEquals(engine.game_engine_get_view(), rootView.getChildAt(0));
        assertTrue(rootView.getChildAt(1) instanceof LoadingView);
        assertNotNull(((DFHProgressLoadingView) game.findViewById(ResUtils.getId(game, "progress"))).getDrawable());
        assertTrue(engine.getLoadingView() instanceof GameLoadingView);
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void noNetworkShowsDialogWhoseConfirmRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(launch());
        assertEquals("网络异常，请检查网络设置！", dialogMessage());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Confirming retries the start, which now reaches the engine.
        click(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(waitForGame());
    }

    @Test
    public void downloadedZipIsReusedUnlessForced() throws Exception {
        launch();
        // The second launch reuses the zip already unpacked, so the server sees one download.
        launch();
        assertEquals(1, GameServer.zipDownloads);
        EgretGameEngine first = engine;
        // quitGame "reload" forces a fresh download and shows loading text while it runs.
        call("quitGame", "reload");
        assertTrue(loadingText().length() > 0);
        waitForNewEngine(first);
        assertEquals(2, GameServer.zipDownloads);
    }

    @Test
    public void closeSelfBuildsEngineWithModeUrls() throws Exception {
        // closeSelf 1 with mode 1 builds the engine from the mode's loader URL, with an empty
        // update URL and no zip download.
        GameServer.loaderJson = "{\"code_url\":\"x\",\"update_url\":\"y\",\"closeSelf\":1,\"mode\":1}";
        assertNotNull(launch());
        assertEquals("http://h5.cdn.example/hunting/rgzy/android/quickbtandroid.php", engine.getOptions().get("egret.runtime.loaderUrl"));
        assertEquals("", engine.getOptions().get("egret.runtime.updateUrl"));
        assertEquals(0, GameServer.zipDownloads);
    }

    @Test
    public void eachFailureEndsInItsDialogWithoutEngine() throws Exception {
        // Each case pairs a label with the dialog message it must produce.
        String[][] cases = {
            { "bad json", "解析配置失败！" },
            { "500", "连接服务器失败！" },
            { "no zip", "下载游戏包失败，点确定重新加载游戏！" },
            { "climbing zip", "游戏包解压失败，点确定重新加载游戏！" },
        };
        for (String[] failure : cases) {
            // Runs before each case so it starts from the server's defaults, then breaks one
            // setting.
            GameServer.start();
            // JSON with only code_url fails to parse into a config.
            if (failure[0].equals("bad json")) GameServer.loaderJson = "{\"code_url\":\"x\"}";
            if (failure[0].equals("500")) GameServer.loaderStatus = 500;
            if (failure[0].equals("no zip")) GameServer.gameZip = null;
            // An entry whose path climbs two levels out of egret/local/game must make unpacking
            // fail.
            if (failure[0].equals("climbing zip")) GameServer.gameZip = GameServer.zip("index.html", "x", "../../escaped.js", "x");
            assertNull(failure[0], launch());
            assertEquals(failure[0], failure[1], dialogMessage());
            // Dismissed so the next case's dialogMessage() reads its own dialog.
            dialog().dismiss();
        }
        // egret/local/game/../../escaped.js resolves to egret/escaped.js, which must not exist.
        assertTrue(!new File(game.getFilesDir(), "egret/escaped.js").exists());
    }
}
