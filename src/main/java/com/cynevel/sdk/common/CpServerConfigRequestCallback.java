package com.cynevel.sdk.common;

import com.cynevel.sdk.utils.json.KJSONObject;

/**
 * Gets the CP part of the server config's answer, on the main thread.
 */
public interface CpServerConfigRequestCallback {

    void onCallback(KJSONObject pDataJSON);
}
