package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;
import android.os.Bundle;

import com.cynevel.sdk.common.DataConfigLoader;

public class DeviceUtil {

    /**
     * The channel that this build is for: meta-data UMENG_CHANNEL.
     */
    public static String getUmengChannel(Context context) {
        return getAppMetaData(context, "UMENG_CHANNEL");
    }

    /**
     * The application's meta-data value for the key as text, or null when it is absent.
     */
    public static String getAppMetaData(Context context, String key) {
        Bundle metaData = DataConfigLoader.getInstance().getManifestMetaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? null : value.toString();
    }
}
