package com.cynevel.sdk.plugin.ads;

import android.os.Bundle;

/**
 * An ad's report: 1 when a non-banner ad has run to its end (its reward), 2 when it was closed
 * early, 3 when an ad was shown. The bundle holds adsSencesNameKey, adsTypeKey and adsPlatformKey.
 */
public interface ISGAdsCallback {

    void onCallback(int callbackType, Bundle infoBundle);
}
