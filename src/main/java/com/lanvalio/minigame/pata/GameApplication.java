/*
 * Application subclass that prepares the process before any activity runs: it installs secondary
 * dex files when the base context is attached, then in onCreate reads the channel and two manifest
 * meta-data values and passes them to UMConfigure to initialize as a phone device.
 */
package com.lanvalio.minigame.pata;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.cynevel.sdk.common.SGApplication;
import com.cynevel.sdk.utils.SGDebug;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.umeng.commonsdk.UMConfigure;

public class GameApplication extends SGApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        long start = System.currentTimeMillis();
        // MultiDex.install comes right after super.attachBaseContext because the context must be
        // attached first; the elapsed milliseconds go to standard output.
        MultiDex.install(this);
        long duration = System.currentTimeMillis() - start;
        System.out.println("load dex dulation : " + duration);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String umengChannel = DeviceUtil.getUmengChannel(this);
        String umengAppKey = DeviceUtil.getAppMetaData(this, "UMENG_APPKEY");
        String umengMessageSecret = DeviceUtil.getAppMetaData(this, "UMENG_MESSAGE_SECRET");

        SGDebug.d("umengChannel=" + umengChannel);
        SGDebug.d("umengAppkey=" + umengAppKey);
        SGDebug.d("umengSecret=" + umengMessageSecret);

        UMConfigure.init(this, umengAppKey, umengChannel,  UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);
    }
}
