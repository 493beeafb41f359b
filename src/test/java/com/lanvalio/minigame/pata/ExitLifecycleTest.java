/*
 * Tests how the game ends, and how lifecycle, login and overlay notices flow through SGProxy and
 * SoulSdk. Ending the game calls System.exit on the app thread, which Device traps as ExitTrapped.
 * The tests catch it to check that the activity is finishing and that SGAgent logged exitSdk.
 * Other tests record listener calls with AppCase.recorder, drive LaunchActivity through its
 * controller, and read the SGAgent, ChannelUser and UnityPlayer logs for order and count.
 */
package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.KeyEvent;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.IActivityListener;
import com.cynevel.sdk.constants.ResultCode;
import com.cynevel.sdk.plugin.user.IEventListener;
import com.cynevel.sdk.plugin.user.IUserListener;
import com.ixderia.SoulSdk;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import start.Device;

public class ExitLifecycleTest extends AppCase {

    /**
     * Clicks a button of the latest dialog, then idles so the click's posted work runs before the
     * caller checks.
     */
    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Expects the click to end the process: reaching the AssertionError means no exit was trapped.
     * The checks sit in the catch, because ExitTrapped unwinds out of the click.
     */
    private static void confirmEnds(int button, LaunchActivity game) {
        try {
            click(button);
            throw new AssertionError("the game did not end");
        } catch (Device.ExitTrapped expected) {
            assertTrue(game.isFinishing());
            assertTrue(log("SGAgent").contains("exitSdk"));
        }
    }

    @Test
    public void channelExitAnsweredTrueEndsTheGameAndShowsTheExitAd() {
        LaunchActivity game = startGame();
        // With the default channel, exit is expected to return true. The exit ad callback reaches
        // Unity and ChannelUser logs exit before the confirm button ends the game.
        assertTrue(SoulSdk.exit(game));
        idle();
        assertEquals(List.of("AdsCallback {\"senceName\":\"tuichu_chaping\",\"adsType\":\"interstitial\"}"), unity());
        assertTrue(log("ChannelUser").contains("exit"));
        confirmEnds(DialogInterface.BUTTON_POSITIVE, game);
    }

    @Test
    public void backKeyWithChannelAnswerFalseShowsTheGameDialog() {
        LaunchActivity game = startGame();
        // Back returns false. The first dialog's negative button is then expected to bring up the
        // game's own confirm dialog, whose positive button ends the game.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        click(DialogInterface.BUTTON_NEGATIVE);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Minigame", dialog.getTitle());
        assertEquals("确定退出游戏？", dialog.getMessage());
        confirmEnds(DialogInterface.BUTTON_POSITIVE, game);
    }

    @Test
    public void taptapShowsTheGameDialogWithoutTheChannel() throws Exception {
        LaunchActivity game = startGame();
        // Under the taptap channel the channel exit is skipped: ChannelUser logs no exit, the
        // game's dialog shows at once, and its negative button leaves the game running.
        channel("taptap");
        SoulSdk.exit(game);
        idle();
        assertFalse(log("ChannelUser").contains("exit"));
        assertEquals("确定退出游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
    }

    @Test
    public void moreGamesAndRecommendOpenTheChannelStore() {
        LaunchActivity game = startGame();
        SoulSdk.moreGame(game);
        SoulSdk.jumpGameRecommend(game);
        // Both store intents use market: URIs that no loadable class handles, so Device puts them
        // in outside in start order: the publisher search first, then the app's details page.
        device.runFor(java.time.Duration.ZERO);
        assertEquals("market://search?q=pub%3Acom.lanvalio.minigame.pata.vivo", device.outside.get(0).getDataString());
        assertEquals("market://details?id=com.lanvalio.minigame.pata.vivo", device.outside.get(1).getDataString());
    }

    @Test
    public void lifecycleReachesRegisteredListenersUntilTeardown() {
        device.launch();
        device.runUntilTop(LaunchActivity.class);
        // Index 2 is LaunchActivity, since Device keeps every activity it brought up, and the logo
        // and splash screens came before it.
        ActivityController<? extends android.app.Activity> game = device.activities.get(2);
        List<String> calls = calls();
        IActivityListener listener = recorder(IActivityListener.class, calls);
        SGProxy proxy = SGProxy.getInstance();
        // Registering the same listener twice, and null once, must still give one call per event,
        // so the duplicate and the null are expected to be ignored.
        proxy.registerActivityListener(listener);
        proxy.registerActivityListener(listener);
        proxy.registerActivityListener(null);
        // restart runs onRestart, onStart and onResume. With the new intent this gives the first
        // six calls in order, and onActivityResult comes seventh.
        game.pause().stop().restart().resume();
        game.newIntent(new Intent("next"));
        ((LaunchActivity) game.get()).onActivityResult(1, 0, null);
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent Intent { act=next }"),
                calls.subList(0, 6));
        assertTrue(calls.get(6).startsWith("onActivityResult"));
        // Without auto analytics, one pause reaches SGAgent once. After setAutoAnAnalytics(true),
        // one more pause adds two lines, taking the count from 1 to 3.
        assertEquals(1, log("SGAgent").stream().filter(m -> m.startsWith("onPause")).count());
        proxy.setAutoAnAnalytics(true);
        game.pause();
        assertEquals(3, log("SGAgent").stream().filter(m -> m.startsWith("onPause")).count());
        // Once the listener is unregistered, the resume is not recorded, so the last call stays
        // onPause.
        proxy.unregisterActivityListener(listener);
        game.resume();
        assertEquals("onPause", calls.get(calls.size() - 1));
        proxy.registerActivityListener(listener);
        // Destroying the game is expected to end the process, with onDestroy reaching the listener
        // and ChannelUser before the exit is trapped.
        try {
            game.pause().stop().destroy();
            throw new AssertionError("the game did not end");
        } catch (Device.ExitTrapped expected) {
            assertEquals("onDestroy", calls.get(calls.size() - 1));
            assertTrue(log("ChannelUser").contains("onDestroy"));
        }
        device.app.onConfigurationChanged(new Configuration());
        device.app.onLowMemory();
        device.app.onTerminate();
        // The register-then-unregister pair leaves no listener, so SoulSdk.onDestroy still exits
        // but adds no second onDestroy to calls.
        proxy.registerActivityListener(listener);
        proxy.unregisterActivityListener(listener);
        assertThrows(Device.ExitTrapped.class, SoulSdk::onDestroy);
        assertEquals(1, calls.stream().filter("onDestroy"::equals).count());
    }

    @Test
    public void loginAndEventNoticesArriveOnTheUiThread() throws Exception {
        startGame();
        SGProxy proxy = SGProxy.getInstance();
        // This notice comes before any listener is set, and only the later five appear, so it is
        // expected to be dropped.
        proxy.notifyShowSwitchLoginDialog();
        List<String> calls = calls();
        proxy.setUserListener(recorder(IUserListener.class, calls));
        proxy.setEventListener(recorder(IEventListener.class, calls));
        // Notices sent from another thread are expected to be posted to the main looper. Nothing
        // is recorded until idle runs them, and then they arrive in send order.
        Thread gameThread = new Thread(() -> {
            proxy.notifyLoginFail(ResultCode.LOGIN_FAIL, null);
            proxy.notifyLoginFail(1, null);
            proxy.notifyLogout(true);
            proxy.notifyLoginSuccess(null, null);
            proxy.notifyShowSwitchLoginDialog();
        });
        gameThread.start();
        gameThread.join();
        assertTrue(calls.isEmpty());
        idle();
        // The first recorded argument shows that ResultCode.LOGIN_FAIL is 201.
        assertEquals(List.of("onLoginFail 201", "onLoginFail 1", "onLogout true", "onLoginSuccess null",
                "onShowSwitchLoginDialog"), calls);
        assertEquals("登录失败", ResultCode.getMessage(ResultCode.LOGIN_FAIL));
        assertEquals("未知错误", ResultCode.getMessage(1));
    }

    @Test
    public void overlayPermissionOpensSettingsAndWarnsIfStillDenied() {
        LaunchActivity game = startGame();
        SGProxy.getInstance().goIntentOverlay();
        // goIntentOverlay starts the overlay settings for result with request code 10001. A result
        // of 0 while overlays are still not allowed brings up the warning toast.
        ShadowActivity.IntentForResult overlay = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(10001, overlay.requestCode);
        ShadowToast.reset();
        shadowOf(game).receiveResult(overlay.intent, 0, null);
        assertEquals("请开启悬浮窗权限！", ShadowToast.getTextOfLatestToast());

        // Once overlays are allowed, goIntentOverlay is expected to show no toast.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowToast.reset();
        SGProxy.getInstance().goIntentOverlay();
        assertEquals(null, ShadowToast.getLatestToast());
    }
}
