package com.cynevel.sdk.plugin.ads;

import android.app.Activity;
import android.os.Bundle;

/**
 * The ad platform's plugin, the class that the plugin config names for "ads".
 */
public interface IAds {

    void init(Activity pActivity);

    /**
     * Loads the ad of a scene; pInfo holds the scene, its ad type and its platform.
     */
    void load(Activity pActivity, Bundle pInfo);

    boolean isReady(String pSceneName);

    void show(Bundle pInfo, ISGAdsCallback pCallback);

    void hide(String pSceneName);

    void showNativeAds(Bundle pInfo, ISGNativeAdsListener pListener);

    void onNativeAdsExposure();

    void onNativeAdsClick();
}
