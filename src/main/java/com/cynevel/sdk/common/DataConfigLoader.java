package com.cynevel.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.cynevel.sdk.SGProxy;
import com.cynevel.sdk.callback.SdkServerConfigRequestCallback;
import com.cynevel.sdk.utils.HandlerUtils;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.cynevel.sdk.vo.VoSdkServerConfig;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the SDK params from assets and the server config from the config server, whose address is
 * the meta-data SG_SERVER_URL (SG_TEST_SERVER_URL on the test server). The answer is a JSON object
 * with the CP part under "cp" and the SDK part under "sdk".
 */
public class DataConfigLoader {

    public static final String SDK_PARAMS_FILE = "ixderia/sg_sdk_params.json";

    private static volatile DataConfigLoader instance = null;

    private KJSONObject mSDKParamsJSON;
    private KJSONObject mCpServerConfigJSON;
    private VoSdkServerConfig mVoSdkServerConfig;
    private CpServerConfigRequestCallback mCpServerConfigRequestCallback;
    private SdkServerConfigRequestCallback mSdkServerConfigRequestCallback;

    private DataConfigLoader() {

    }

    public static DataConfigLoader getInstance() {
        if (instance == null) {
            synchronized (DataConfigLoader.class) {
                if (instance == null) {
                    instance = new DataConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * The whole text of a file in assets, or null when it can't be read.
     */
    public static String readAssetsText(Context pContext, String pFileName) {
        try (InputStream is = pContext.getAssets().open(pFileName)) {
            return readText(is);
        } catch (Exception e) {
            SGDebug.print_w("can't read " + pFileName + ": " + e);
            return null;
        }
    }

    private static String readText(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("utf-8");
    }

    /**
     * The SDK params file, read once; null when it is missing or not JSON.
     */
    public KJSONObject loadSDKParamsJSON(Context pContext) {
        if (mSDKParamsJSON == null) {
            String text = readAssetsText(pContext, SDK_PARAMS_FILE);
            mSDKParamsJSON = text == null ? null : KJSONObject.createJsonObject(text);
        }
        return mSDKParamsJSON;
    }

    public Bundle getManifestMetaData(Context pContext) {
        try {
            return pContext.getPackageManager().getApplicationInfo(
                    pContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The CP part of the last answer; null until one has come.
     */
    public KJSONObject getCpServerConfigJSON() {
        return mCpServerConfigJSON;
    }

    /**
     * The SDK part of the last answer; null until one has come.
     */
    public VoSdkServerConfig getVoSdkServerConfig(Context pContext) {
        return mVoSdkServerConfig;
    }

    public void setCpServerConfigRequestCallback(CpServerConfigRequestCallback pCallback) {
        mCpServerConfigRequestCallback = pCallback;
    }

    public void setSdkServerConfigRequestCallback(SdkServerConfigRequestCallback pCallback) {
        mSdkServerConfigRequestCallback = pCallback;
    }

    /**
     * Asks the config server off the main thread. The answer is kept and handed to the callbacks
     * on the main thread; without an answer the last one, or none, stays.
     */
    public void initServerConfigData(Activity pActivity) {
        String key = SGProxy.getInstance().isTestServer() ? "SG_TEST_SERVER_URL" : "SG_SERVER_URL";
        final String url = Uri.parse(DeviceUtil.getAppMetaData(pActivity, key)).buildUpon()
                .appendQueryParameter("package", pActivity.getPackageName())
                .appendQueryParameter("channel", DeviceUtil.getUmengChannel(pActivity))
                .build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final KJSONObject answer = requestServerConfig(url);
                if (answer == null) {
                    return;
                }
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        onServerConfig(answer);
                    }
                });
            }
        }, "sg-server-config").start();
    }

    private KJSONObject requestServerConfig(String pUrl) {
        SGDebug.d("server config request: " + pUrl);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(pUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                SGDebug.print_w("server config answered " + connection.getResponseCode());
                return null;
            }
            try (InputStream is = connection.getInputStream()) {
                return KJSONObject.createJsonObject(readText(is));
            }
        } catch (Exception e) {
            SGDebug.print_w("server config request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onServerConfig(KJSONObject pAnswer) {
        SGDebug.d("server config answer: " + pAnswer);
        mCpServerConfigJSON = pAnswer.getJSONObject("cp");
        mVoSdkServerConfig = new VoSdkServerConfig(pAnswer.getJSONObject("sdk"));
        if (mCpServerConfigRequestCallback != null) {
            mCpServerConfigRequestCallback.onCallback(mCpServerConfigJSON);
        }
        if (mSdkServerConfigRequestCallback != null) {
            mSdkServerConfigRequestCallback.onCallback(mVoSdkServerConfig);
        }
    }
}
