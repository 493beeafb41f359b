package com.cynevel.sdk.callback;

import com.cynevel.sdk.vo.VoSdkServerConfig;

/**
 * Gets the SDK part of the server config's answer, on the main thread.
 */
public interface SdkServerConfigRequestCallback {

    void onCallback(VoSdkServerConfig pVoSdkServerConfig);
}
