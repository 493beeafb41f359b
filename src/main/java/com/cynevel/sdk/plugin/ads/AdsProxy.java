/*
 * Sits between the game and the ads plugin. initAdsConfig reads the scene table from the SDK
 * params and init builds and starts the plugin; both must run before initAds, or initAds does
 * nothing. Each show call turns a scene name into a Bundle of name, type and platform through
 * sceneInfo and passes it to the plugin. Calls made before the plugin exists, or for scenes the
 * table lacks, are dropped without a callback.
 */
package com.cynevel.sdk.plugin.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.plugin.PluginFactory;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.json.KJSONObject;

import java.util.Iterator;

/**
 * Shows ads by scene. The scene table, "adsScenes" in the SDK params, gives each scene its ad
 * type (such as "banners") and platform; a scene that it lacks is never shown nor ready.
 */
public class AdsProxy {

    private static final AdsProxy instance = new AdsProxy();

    /**
     * Null when the SDK params are missing or hold no "adsScenes" object, and then every scene
     * lookup fails.
     */
    private KJSONObject mScenes;
    private IAds mAdsPlugin;

    public static AdsProxy getInstance() {
        return instance;
    }

    public void initAdsConfig(Context pContext) {
        KJSONObject aSDKParamsJSON = DataConfigLoader.getInstance().loadSDKParamsJSON(pContext);
        mScenes = aSDKParamsJSON == null ? null : aSDKParamsJSON.getJSONObject("adsScenes");
        SGDebug.d("ads scenes: " + mScenes);
    }

    public void init(Activity pActivity) {
        mAdsPlugin = (IAds) PluginFactory.getInstance().initPlugin(PluginFactory.TYPE_ADS);
        if (mAdsPlugin != null) {
            mAdsPlugin.init(pActivity);
        }
    }

    /**
     * Has the ads plugin load every scene of the table.
     */
    public void initAds(Activity pActivity) {
        if (mAdsPlugin == null || mScenes == null) {
            return;
        }
        for (Iterator<String> it = mScenes.keys(); it.hasNext(); ) {
            // Each key comes from mScenes itself, so sceneInfo finds the scene here and never
            // hands load a null.
            mAdsPlugin.load(pActivity, sceneInfo(it.next()));
        }
    }

    /**
     * The scene's name, ad type and platform, or null when the table lacks the scene.
     */
    private Bundle sceneInfo(String pSceneName) {
        KJSONObject scene = mScenes == null ? null : mScenes.getJSONObject(pSceneName);
        if (scene == null) {
            SGDebug.print_w("no ads scene " + pSceneName);
            return null;
        }
        Bundle info = new Bundle();
        // Keep these key spellings as they stand: the bundle that ISGAdsCallback documents uses
        // the same keys.
        info.putString("adsSencesNameKey", pSceneName);
        // A scene without a type or platform gets "" rather than null.
        info.putString("adsTypeKey", scene.optString("type", ""));
        info.putString("adsPlatformKey", scene.optString("platform", ""));
        return info;
    }

    public void showWithScene(String pSceneName, ISGAdsCallback pCallback) {
        Bundle info = sceneInfo(pSceneName);
        if (info != null && mAdsPlugin != null) {
            mAdsPlugin.show(info, pCallback);
        }
    }

    public void hideWithScene(String pSceneName) {
        // hide skips the scene table, so it reaches the plugin even for a name the table lacks.
        if (mAdsPlugin != null) {
            mAdsPlugin.hide(pSceneName);
        }
    }

    public boolean isReady(String pSceneName) {
        // Because of the short-circuit order, the plugin is asked only about scenes the table has;
        // isReady("unknown") returns false without calling the plugin.
        return mAdsPlugin != null && sceneInfo(pSceneName) != null && mAdsPlugin.isReady(pSceneName);
    }

    public void showNativeAds(String pSceneName, ISGNativeAdsListener pListener) {
        Bundle info = sceneInfo(pSceneName);
        if (info != null && mAdsPlugin != null) {
            mAdsPlugin.showNativeAds(info, pListener);
        }
    }

    public void onNativeAdsExposure() {
        if (mAdsPlugin != null) {
            mAdsPlugin.onNativeAdsExposure();
        }
    }

    public void onNativeAdsClick() {
        if (mAdsPlugin != null) {
            mAdsPlugin.onNativeAdsClick();
        }
    }
}
