/*
 * Checks how scene names passed to SoulSdk become channel ad calls logged under ChannelAds and
 * AdsCallback messages sent to Unity. Each test starts the game first. It then compares the Unity
 * messages exactly, and the ad log by content or by its last entries.
 */
package com.lanvalio.minigame.pata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixderia.SoulSdk;

import org.junit.Test;

import java.util.List;

public class AdsTest extends AppCase {

    /**
     * This is the one Unity message expected for the video scene. It carries the plain scene name,
     * even on vivo, where the ad log shows the _vivo-suffixed scene.
     */
    private static final String VIDEO = "AdsCallback {\"senceName\":\"shuangbei_shiping\",\"adsType\":\"video\"}";

    @Test
    public void vivoVideoUsesItsOwnSceneAndUnityGetsThePlainName() {
        startGame();
        assertTrue(SoulSdk.isAdsReady("shuangbei_shiping"));
        SoulSdk.showAdsWithScene("shuangbei_shiping");
        SoulSdk.showAdsWithScene("tuichu_chaping");
        assertEquals(List.of(VIDEO, "AdsCallback {\"senceName\":\"tuichu_chaping\",\"adsType\":\"interstitial\"}"), unity());
        assertTrue(log("ChannelAds").contains("show shuangbei_shiping_vivo video"));
    }

    @Test
    public void otherChannelShowsThePlainSceneAndUnknownScenesNothing() throws Exception {
        startGame();
        // Switching UMENG_CHANNEL after start is expected to change the scene shown, so the
        // channel counts at show time.
        channel("oppo");
        SoulSdk.showAdsWithScene("shuangbei_shiping");
        assertTrue(log("ChannelAds").contains("show shuangbei_shiping video"));
        assertFalse(SoulSdk.isAdsReady("no_such_scene"));
        SoulSdk.showAdsWithScene("no_such_scene");
        // The unknown scene adds no Unity message, so the list holds only the video callback.
        assertEquals(List.of(VIDEO), unity());
    }

    @Test
    public void bannerIsReportedOnceShownAndHides() {
        startGame();
        SoulSdk.showAdsWithScene("zhujiemian_banner");
        SoulSdk.hideWithScene("zhujiemian_banner");
        // The second hide is expected to log "not shown" instead of a second hide, since the
        // banner is already hidden.
        SoulSdk.hideWithScene("zhujiemian_banner");
        assertEquals(List.of("AdsCallback {\"senceName\":\"zhujiemian_banner\",\"adsType\":\"banners\"}"), unity());
        List<String> ads = log("ChannelAds");
        assertEquals(List.of("hide zhujiemian_banner", "not shown: zhujiemian_banner"), ads.subList(ads.size() - 2, ads.size()));
    }

    @Test
    public void nativeAdDataExposureAndClickReachThePlatform() {
        startGame();
        SoulSdk.showNativeAds("yuansheng");
        SoulSdk.onNativeAdsExposure();
        SoulSdk.onNativeAdsClick();
        List<String> ads = log("ChannelAds");
        // The last three ChannelAds entries are the native data, the exposure and the click, in
        // that order. The ad id is cut from the click line and must appear in the other two.
        String adId = ads.get(ads.size() - 1).substring("native ad click ".length());
        assertTrue(adId.startsWith("yuansheng-"));
        assertTrue(ads.get(ads.size() - 3).contains("\"adId\":\"" + adId + "\""));
        assertEquals("native ad exposure " + adId, ads.get(ads.size() - 2));
    }
}
