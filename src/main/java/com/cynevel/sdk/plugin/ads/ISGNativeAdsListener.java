package com.cynevel.sdk.plugin.ads;

/**
 * Gets a native ad's data as a JSON string.
 */
public interface ISGNativeAdsListener {

    void onCallback(String data);
}
