package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.plugin.PluginFactory;
import com.ixderia.SoulSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import start.AppStart;
import start.Device;

/**
 * The app as Android starts it, for each test: a new process, so the SDK's singletons start anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected Device device;

    @Before
    public void newDevice() throws Exception {
        device = new Device();
    }

    @After
    public void endProcess() throws Exception {
        for (Class<?> c : new Class<?>[] {SGProxy.class, DataConfigLoader.class, PluginFactory.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SoulSdk.setShowPayTipEnable(true);
        SoulSdk.isNotchScreen = false;
    }

    protected static void channel(String name) throws Exception {
        AppStart.setMetaData("UMENG_CHANNEL", name);
    }

    /** Launches the app and runs it until the Unity host is up. */
    protected LaunchActivity startGame() {
        device.launch();
        assertTrue(device.runUntilTop(LaunchActivity.class));
        return device.top();
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages that a tag logged, in order. */
    protected static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** What the game was sent: "Method message". */
    protected static List<String> unity() {
        return log("UnityPlayer").stream().map(m -> m.replace("UnitySendMessage SDKHandler.", ""))
                .collect(Collectors.toList());
    }

    /** A listener of the given interface that writes each call's method name into calls. */
    @SuppressWarnings("unchecked")
    protected static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName();
                default:
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
            }
        });
    }

    protected static List<String> calls() {
        return new ArrayList<>();
    }
}
