package com.cynevel.sdk.vo;

import com.cynevel.sdk.utils.json.KJSONObject;

/**
 * The SDK part of the server config's answer.
 */
public class VoSdkServerConfig {

    private final KJSONObject mDataJSON;

    public VoSdkServerConfig(KJSONObject pDataJSON) {
        mDataJSON = pDataJSON == null ? KJSONObject.createJsonObject() : pDataJSON;
    }

    public KJSONObject getDataJSON() {
        return mDataJSON;
    }
}
