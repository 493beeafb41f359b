/*
 * Tests how the game takes its server configuration: ConfigServer answers with JSON written to a
 * temporary file, the game is started, and the asserts check where the answer's "cp" and "sdk"
 * parts end up in SoulSdk and SGProxy. A test that starts a server keeps it in the server field,
 * and the @After method stops it whether or not the asserts passed. Other tests cover the META-INF
 * flag entries of the apk, pay data looked up in the shipped SDK params, and the SDK flags kept by
 * SGProxy.
 */
package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.callback.SdkServerConfigRequestCallback;
import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.ixderia.SoulSdk;
import com.lanvalio.minigame.pata.vo.VoPayData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.configserver.ConfigServer;

public class ServerConfigTest extends AppCase {

    /**
     * Set by serve or by a test directly so that stopServer can stop it; it stays null in tests
     * that start no server.
     */
    private HttpServer server;

    /**
     * ConfigServer is given the file rather than the text, so the first test can rewrite the same
     * file to change the next answer without restarting the server.
     */
    private File answer(String json) throws Exception {
        File file = File.createTempFile("answer", ".json");
        Files.write(file.toPath(), json.getBytes("utf-8"));
        return file;
    }

    private void serve(int port, String json) throws Exception {
        server = ConfigServer.start(port, answer(json));
    }

    @After
    public void stopServer() {
        // JUnit makes a new instance for each test, so null here means this test started no
        // server.
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges, so the
            // port is free for the next test.
            server.stop(0);
        }
    }

    /**
     * Waits until SGProxy holds a "cp" part; callers assert the boolean, so a server that never
     * answers fails the test instead of hanging it.
     */
    private boolean answered() {
        return device.runUntil(() -> SGProxy.getInstance().getCpServerConfigJSON() != null);
    }

    @Test
    public void answerReachesSoulSdkAndALaterAnswerKeepsWhatItLacks() throws Exception {
        File file = answer("{\"cp\":{\"ads\":1,\"is_show_gzh\":1},\"sdk\":{\"pay_enable\":true}}");
        server = ConfigServer.start(ConfigServer.PORT, file);
        List<String> sdk = calls();
        SGProxy.getInstance().setSdkServerConfigRequestCallback(recorder(SdkServerConfigRequestCallback.class, sdk));
        LaunchActivity game = startGame();
        assertTrue(answered());
        assertEquals(1, SoulSdk.getAdsServerConfig());
        assertFalse(SoulSdk.isShowGZH());
        channel("anzhi");
        assertTrue(SoulSdk.isShowGZH());
        assertEquals(1, sdk.size());
        assertEquals("{\"pay_enable\":true}", SGProxy.getInstance().getVoSdkServerConfig(game).getDataJSON().toString());

        // The second answer holds only nButton 7; after the reload nButton reads 7 while ads still
        // reads 1, so a key missing from a later answer keeps its earlier value.
        Files.write(file.toPath(), "{\"cp\":{\"nButton\":7}}".getBytes("utf-8"));
        DataConfigLoader.getInstance().initServerConfigData(game);
        assertTrue(device.runUntil(() -> SGProxy.getInstance().getCpServerConfigJSON().optInt("nButton", 0) == 7));
        assertEquals(1, SoulSdk.getAdsServerConfig());
    }

    @Test
    public void unreachableServerLeavesTheDefaults() throws Exception {
        startGame();
        Thread.sleep(500);
        device.runFor(java.time.Duration.ofSeconds(1));
        assertNull(SGProxy.getInstance().getCpServerConfigJSON());
        assertEquals(0, SoulSdk.getAdsServerConfig());
        assertFalse(SoulSdk.isShowGZH());
    }

    @Test
    public void metaInfFlagsTurnOnDebugAndTheTestServer() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        // Both entries are empty; only their names under META-INF act as flags once sourceDir
        // points at this file.
        try (ZipOutputStream zip = new ZipOutputStream(new java.io.FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/sgdebug_true"));
            zip.putNextEntry(new ZipEntry("META-INF/sgtestserver_true"));
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        // The server listens on TEST_PORT, so the answer with ads 2 arriving shows that the
        // test-server flag moved the request there, and the debug flag shows in the SGDebug log.
        serve(ConfigServer.TEST_PORT, "{\"cp\":{\"ads\":2}}");
        startGame();
        assertTrue(SGProxy.getInstance().isTestServer());
        assertTrue(log("SGDebug").contains("全部权限都同意了"));
        assertTrue(answered());
        assertEquals(2, SoulSdk.getAdsServerConfig());
    }

    @Test
    public void payDataLooksUpTheShippedSdkParams() {
        VoPayData data = new VoPayData(SGProxy.getInstance().getSDKParamsJSON(RuntimeEnvironment.getApplication()));
        assertEquals("30", data.getPayPrice("gold_300"));
        assertEquals("60金币", data.getPayProductName("gold_60"));
        assertEquals("60002", data.getPayCode("gold_300", "vivo"));
        assertEquals("0", data.getPayCode("gold_300", "oppo"));
        assertEquals("0", data.getPayPrice("none"));
        assertEquals("", data.getPayProductName("none"));
        assertEquals("pata", data.getUrlNickname());
        assertEquals("pata", data.getContent("urlNickname"));
        assertEquals("", data.getContent("payData", "none"));
        assertEquals("", new VoPayData(null).getContent("urlNickname"));
    }

    @Test
    public void sdkSettingsReachTheAgentsAndTheManifest() {
        SGProxy proxy = SGProxy.getInstance();
        proxy.setIsQP(true);
        proxy.setIsWdzzx(false);
        assertTrue(proxy.isQP() && !proxy.isWDZZX());
        assertEquals(List.of("setQP true", "setQP true"), log("RecordAgent"));
        assertEquals(List.of("setQP true", "setQP true"), log("SGAgent"));
        LaunchActivity game = startGame();
        assertFalse(proxy.isLandscape() || proxy.isServerNotifyDeliverGoods() || proxy.isNeedLogin());
        proxy.init(game, true, true);
        assertTrue(proxy.isLandscape() && proxy.isServerNotifyDeliverGoods() && proxy.isOnlineGame());
        proxy.setNeedLogin(true);
        assertTrue(proxy.isNeedLogin());
        assertEquals("vivo", proxy.getManifestMetaData(game).getString("UMENG_CHANNEL"));
        KJSONObject params = proxy.getSDKParamsJSON(game);
        assertEquals("pata", params.optString("urlNickname"));
    }
}
