package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.cynevel.sdk.SGProxy;
import com.ixderia.SoulSdk;
import com.lanvalio.minigame.pata.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stub.configserver.ConfigServer;

/**
 * The app's start under Robolectric, as Android starts it: GameApplication, then the launcher
 * LogoActivity with its permissions granted by the user, on through SplashActivity to
 * LaunchActivity, with the config server's stand-in on this machine. Run by the README's start
 * command; -Dserver.config=FILE serves another answer, -Dserver.config=off runs without the
 * server, -Dchannel=NAME sets UMENG_CHANNEL from the logo screen on, -Dpay=PRODUCT has the game
 * buy that product once it is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Sets a meta-data value of the installed app, as another build of it would have. */
    public static void setMetaData(String key, String value) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData.putString(key, value);
    }

    @Test
    public void start() throws Exception {
        String config = System.getProperty("server.config", ConfigServer.DEFAULT_FILE);
        com.sun.net.httpserver.HttpServer server = "off".equals(config)
                ? null : ConfigServer.start(ConfigServer.PORT, new File(config));
        try {
            if (System.getProperty("channel") != null) {
                setMetaData("UMENG_CHANNEL", System.getProperty("channel"));
            }
            Device device = new Device();
            device.launch();
            boolean up = device.runUntilTop(LaunchActivity.class);
            System.out.println("AppStart: LaunchActivity up: " + up);
            boolean answered = device.runUntil(() -> SGProxy.getInstance().getCpServerConfigJSON() != null);
            System.out.println("AppStart: server config answered: " + answered
                    + " " + SGProxy.getInstance().getCpServerConfigJSON());
            System.out.println("AppStart: SoulSdk.getAdsServerConfig()=" + SoulSdk.getAdsServerConfig()
                    + " isShowGZH()=" + SoulSdk.isShowGZH() + " isNotchScreen=" + SoulSdk.isNotchScreen);
            if (System.getProperty("pay") != null) {
                SoulSdk.pay(System.getProperty("pay"), "start-order", "start-user");
                device.runFor(Duration.ZERO);
                System.out.println("AppStart: pay tip " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            if (server != null) {
                server.stop(0);
            }
        }
    }
}
