/*
 * Tests the device-facing helpers: the no-network dialog, the storage, meta-data, version and
 * vibration queries, the network message table, NotchHelper and NotchScreenProxy. Most tests start
 * the game through AppCase, so the queries run against LaunchActivity. The notch-proxy tests feed
 * orientation turns and sensor readings by hand. They count the completion callback to see when
 * the cutout is read again, and they count SensorManager listeners to see which registrations
 * survive a destroy.
 */
package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Insets;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;

import com.ixderia.SoulSdk;
import com.lanvalio.minigame.pata.constant.SGConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.List;

import mobi.valtavio.NotchHelper;
import mobi.valtavio.NotchScreenProxy;

public class DeviceQueryTest extends AppCase {

    @Test
    public void netSettingsDialogCancelsOrOpensSettings() {
        LaunchActivity game = startGame();
        // The dialog is opened once per button. Each choice must dismiss it.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            SoulSdk.openNetSettings(game);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("没有网络连接", shadowOf(dialog).getTitle());
            dialog.getButton(button).performClick();
            // Idling runs any work the click posted on the main looper before isShowing is
            // checked.
            idle();
            assertFalse(dialog.isShowing());
        }
        // Running the device collects started intents. Device files those whose class it cannot
        // load under outside, so a count of one means a single settings launch from the two
        // clicks.
        device.runFor(java.time.Duration.ZERO);
        assertEquals(1, device.outside.size());
        assertEquals(Settings.ACTION_SETTINGS, device.outside.get(0).getAction());
    }

    @Test
    public void deviceQueriesAnswerFromTheApp() {
        LaunchActivity game = startGame();
        // While storage is mounted, getSDCardPath gives the external storage path. Once it is
        // unmounted, the test expects null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), SoulSdk.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertNull(SoulSdk.getSDCardPath());
        // The build's UMENG_CHANNEL meta-data is vivo, and an absent key gives null.
        assertEquals("vivo", SoulSdk.getMetaData(game, "UMENG_CHANNEL"));
        assertNull(SoulSdk.getMetaData(game, "NO_SUCH_KEY"));
        assertEquals("1.0", SoulSdk.getVersionName(game));
        SoulSdk.vibrate("300");
        // vibrate takes the duration as a string: "300" becomes a 300 ms vibration, and a
        // non-numeric value throws NumberFormatException to the caller.
        assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertThrows(NumberFormatException.class, () -> SoulSdk.vibrate("long"));
        assertFalse(SoulSdk.hasNotchInScreen());
        // SGLog writes d messages only in debug mode. Debug is therefore switched on before
        // onStop, so that its trace reaches the log.
        SoulSdk.setDebugMode(true);
        SoulSdk.onStop();
        assertTrue(log("SGLog").contains("SoulSdk->onStop"));
    }

    @Test
    public void networkMessages() {
        assertEquals("连接上移动网络", SGConstants.getMessage(SGConstants.NETWORK_TYPE_MOBILE));
        assertEquals("连接上WIFI", SGConstants.getMessage(SGConstants.NETWORK_TYPE_WIFI));
        assertEquals("断开网络连接", SGConstants.getMessage(SGConstants.NETWORK_TYPE_NONE));
        assertEquals("未知错误", SGConstants.getMessage(SGConstants.NETWORK_TYPE_DEFAULT));
    }

    @Test
    public void notchHelperReadsTheCutout() {
        // A detached plain view has no root insets, so the helper reports no notch and zero
        // insets.
        View plain = new View(device.app);
        assertFalse(NotchHelper.hasNotch(plain));
        assertEquals(0, NotchHelper.getSafeInsetTop(plain));
        // The override supplies a cutout whose safe insets are left 1, top 2, right 3, bottom 4,
        // since Insets.of takes left, top, right, bottom. The four getters must return exactly
        // these.
        View notched = new View(device.app) {
            @Override
            public WindowInsets getRootWindowInsets() {
                return new WindowInsets.Builder()
                        .setDisplayCutout(new DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null)).build();
            }
        };
        assertTrue(NotchHelper.hasNotch(notched));
        assertEquals(List.of(1, 2, 3, 4), List.of(NotchHelper.getSafeInsetLeft(notched), NotchHelper.getSafeInsetTop(notched),
                NotchHelper.getSafeInsetRight(notched), NotchHelper.getSafeInsetBottom(notched)));
    }

    @Test
    public void notchProxyReadsAgainAfterATurnOfOverNinetyDegrees() throws Exception {
        LaunchActivity game = startGame();
        NotchScreenProxy proxy = NotchScreenProxy.getNotchScreenProxy();
        int[] completed = {0};
        // initAll is expected to read the cutout once, after the main looper runs, and to report
        // that read through the callback. Counting the calls shows when a new read happens.
        proxy.initAll(game, () -> completed[0]++);
        idle();
        assertEquals(1, completed[0]);
        assertFalse(proxy.isNotch());
        assertEquals(0, proxy.getSafeTop() + proxy.getSafeLeft() + proxy.getSafeRight() + proxy.getSafeBottom());
        // The orientation listener is private, so reflection reaches it to feed angles directly.
        Field field = NotchScreenProxy.class.getDeclaredField("mOrientationListener");
        field.setAccessible(true);
        OrientationEventListener turns = (OrientationEventListener) field.get(proxy);
        // A turn to 80 leaves the count at 1, while 180 raises it to 2, so only the larger turn
        // makes the proxy read the cutout again.
        turns.onOrientationChanged(80);
        idle();
        assertEquals(1, completed[0]);
        turns.onOrientationChanged(180);
        idle();
        assertEquals(2, completed[0]);
        // After onDestroy, initUseNotch alone must not call the earlier completion callback, so
        // the count stays at 2.
        proxy.onDestroy();
        proxy.initUseNotch(game);
        idle();
        assertEquals(2, completed[0]);
    }

    @Test
    public void notchProxyFollowsTheNewerActivityThroughTheOlderOnesDestroy() {
        // The accelerometer gives the proxy's orientation listeners a sensor to register with. The
        // SensorManager's listener count then shows how many are live.
        SensorManager sensors = (SensorManager) device.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<Activity> older = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> newer = Robolectric.buildActivity(Activity.class).setup();
        NotchScreenProxy proxy = NotchScreenProxy.getNotchScreenProxy();
        int[] completed = {0};
        // Two activities call initAll in turn, and each read is counted, so the count is 2 before
        // any reading.
        proxy.initAll(older.get(), () -> completed[0]++);
        idle();
        proxy.initAll(newer.get(), () -> completed[0]++);
        idle();
        // Destroying the older activity and calling onDestroy must leave exactly one listener, the
        // newer one, registered.
        older.destroy();
        proxy.onDestroy();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // A reading with gravity along negative y is expected to make the surviving listener read
        // the cutout again, taking the count to 3.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, -9.8f, 0}).build());
        idle();
        assertEquals(3, completed[0]);
        // Once the newer activity is destroyed too, onDestroy must unregister the last listener.
        newer.destroy();
        proxy.onDestroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
