package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.qw.soul.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's and the user's part under Robolectric: it starts the launcher, brings up each
 * activity that the app starts, answers the permission request as the user does, and runs the
 * main looper while the app's own threads work. Intents for other apps (settings, the store) are
 * kept in {@link #outside}. System.exit is trapped: it throws {@link ExitTrapped}.
 */
public class Device {

    /** Thrown in place of ending the process. */
    public static class ExitTrapped extends SecurityException {
        ExitTrapped(int status) {
            super("System.exit(" + status + ") trapped");
        }
    }

    /** The thread that the app runs on: only its exits are trapped. */
    private static Thread sAppThread;

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                if (Thread.currentThread() == sAppThread) {
                    throw new ExitTrapped(status);
                }
            }
        });
    }

    public final Application app = RuntimeEnvironment.getApplication();
    /** Permissions that the user refuses when asked. */
    public final Set<String> refused = new HashSet<>();
    public final List<Intent> outside = new ArrayList<>();
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** Android installs the providers of the manifest as the app starts. */
    public Device() throws Exception {
        sAppThread = Thread.currentThread();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(
                app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Taps the launcher icon. */
    public void launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        bringUp(intent);
        runFor(Duration.ZERO);
    }

    /** The activity on top, that the app brought up last. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T top() {
        return (T) activities.get(activities.size() - 1).get();
    }

    private void bringUp(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                return; // the system's dialog, that answerPermissions answers as the user
            }
            System.out.println("Device: to another app: " + intent);
            outside.add(intent);
            return;
        }
        System.out.println("Device: start " + cls.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        if (controller.get() instanceof PermissionActivity) {
            answerPermissions(controller.get());
        } else {
            activities.add(controller);
        }
    }

    private void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String name = request.requestedPermissions[i];
            boolean grant = !refused.contains(name);
            if (grant) {
                shadowOf(app).grantPermissions(name);
            } else {
                shadowOf(app).denyPermissions(name);
            }
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            System.out.println("Device: the user " + (grant ? "grants " : "refuses ") + name);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Runs the main looper and brings up what the app starts, until the condition holds or ten
     * seconds have passed; each round lets the clock go on by 100 ms.
     */
    public boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            runFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the main looper for the given time of the app's clock, bringing up what the app starts. */
    public void runFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next); // the last started comes first
        }
        for (Intent intent : started) {
            bringUp(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!started.isEmpty()) {
            runFor(Duration.ZERO);
        }
    }

    /** Runs until the given activity is on top. */
    public boolean runUntilTop(Class<? extends Activity> cls) {
        return runUntil(() -> !activities.isEmpty() && cls.isInstance(top()));
    }
}
