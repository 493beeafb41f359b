/*
 * Tests the app's start: the application lifecycle is passed to ChannelApplication and Umeng is
 * set up, then the game runs logo, splash and LaunchActivity in turn. Refused permissions send the
 * player to the system settings with request code 10000, and the permissions are checked again
 * when the player returns. Channel rules are checked as well: "anzhi" keeps the logo for two
 * seconds, and "tencent" finishes a duplicate logo. Each check reads what the stubs logged under
 * their tags.
 */
package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import com.cynevel.sdk.utils.SGDebug;
import com.ixderia.SoulSdk;
import com.lanvalio.minigame.pata.vivo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class StartUpTest extends AppCase {

    @Test
    public void appStartHandsLifecycleToListenersAndSetsUpUmeng() {
        // The application is created before the test body runs, so attach and create are already
        // logged, along with the Umeng set-up from the manifest values.
        assertEquals(Arrays.asList("onProxyAttachBaseContext", "onProxyCreate"), log("ChannelApplication"));
        assertEquals(Arrays.asList("init appkey=umeng-app-key channel=vivo deviceType=1 pushSecret=umeng-message-secret"),
                log("UMConfigure"));
        SGDebug.setDebugMode(true);
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(log("SGDebug").contains("umengSecret=umeng-message-secret"));
        RuntimeEnvironment.getApplication().onLowMemory();
        // Entry 3 follows from the order of calls: 0 attach, 1 create, 2 the second create made by
        // this test, 3 low memory.
        assertEquals("onProxyLowMemory", log("ChannelApplication").get(3));
    }

    @Test
    public void grantedStartGoesThroughLogoAndSplashToTheGame() {
        // The logo is the first activity and is already finishing; it consumes Back (onKeyDown
        // returns true), and the splash comes second and is finishing too.
        startGame();
        Activity logo = device.activities.get(0).get();
        assertNotNull(logo.findViewById(R.id.logo));
        assertTrue(logo.isFinishing());
        assertTrue(logo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Activity splash = device.activities.get(1).get();
        assertTrue(splash instanceof SplashActivity && splash.isFinishing());
        assertNotNull(splash.findViewById(R.id.splash));
        assertFalse(SoulSdk.isNotchScreen);
        assertEquals(Arrays.asList("init LaunchActivity"), log("RecordAgent"));
        assertEquals("init LaunchActivity", log("ChannelAds").get(0));
        // SoulSdk.init turns automatic analytics off: only LaunchActivity starts the agent
        assertEquals(1, log("SGAgent").stream().filter(m -> m.startsWith("initSdk")).count());
    }

    @Test
    public void refusedPermissionOpensSettingsAndIsAskedAgainOnReturn() {
        device.refused.add(Manifest.permission.READ_PHONE_STATE);
        device.launch();
        device.runFor(Duration.ZERO);
        Activity logo = device.top();
        assertEquals("请开启权限，重新进入游戏！", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult settings = shadowOf(logo).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(10000, settings.requestCode);
        assertTrue(device.activities.size() == 1);

        // The refusal is cleared and the result comes back as RESULT_CANCELED; the game is still
        // reached, so the permissions are checked again whatever the result code.
        device.refused.clear();
        shadowOf(logo).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(device.runUntilTop(LaunchActivity.class));
    }

    @Test
    public void delayChannelWaitsTwoSecondsOnTheLogo() throws Exception {
        channel("anzhi");
        device.launch();
        Thread.sleep(300);
        device.runFor(Duration.ofMillis(1900));
        assertTrue(device.top() instanceof LogoActivity);
        device.runFor(Duration.ofMillis(200));
        assertTrue(device.activities.get(1).get() instanceof SplashActivity);
    }

    @Test
    public void tencentFinishesTheLogoThatAnotherReplacedAndForwardsIntents() throws Exception {
        channel("tencent");
        LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ActivityController<LogoActivity> second = Robolectric.buildActivity(LogoActivity.class).setup();
        assertTrue(device.runUntil(() -> first.isFinishing()));
        assertTrue(log("LogoActivity").contains("Warning!Reduplicate game activity was detected.Activity will finish immediately."));

        startGame();
        second.newIntent(new Intent("again"));
        assertTrue(log("ChannelUser").contains("onNewIntent"));
    }

    @Test
    public void sdkGateRefusedOpensSettingsAndStartsThePluginsOnceGranted() {
        device.refused.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LaunchActivity> game = Robolectric.buildActivity(LaunchActivity.class).setup();
        device.runFor(Duration.ZERO);
        ShadowActivity.IntentForResult settings = shadowOf(game.get()).getNextStartedActivityForResult();
        assertEquals(10000, settings.requestCode);
        assertTrue(log("RecordAgent").isEmpty());

        device.refused.clear();
        shadowOf(game.get()).receiveResult(settings.intent, Activity.RESULT_OK, null);
        device.runFor(Duration.ZERO);
        assertEquals(Arrays.asList("init LaunchActivity"), log("RecordAgent"));
    }
}
