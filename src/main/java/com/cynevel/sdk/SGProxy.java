/*
 * SGProxy is a lazily created, process-wide singleton that connects the host Application and
 * Activity to the SDK's plugin proxies and to the game's listeners. Application callbacks go to
 * IApplicationListener objects built by reflection from class names that PluginFactory supplies.
 * Activity callbacks fan out to registered IActivityListener objects, and onPause, onResume and
 * onDestroy also drive SGAgent when automatic analytics is on. init reads debug and test-server
 * flags from metadata, then requests permissions; only when all are granted are the record, user,
 * pay, push, config, ads and analytics modules started. Login and logout results are posted to the
 * stored activity's UI thread.
 */
package com.cynevel.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.cynevel.record.RecordAgent;
import com.cynevel.sdk.callback.SdkServerConfigRequestCallback;
import com.cynevel.sdk.common.CpServerConfigRequestCallback;
import com.cynevel.sdk.common.DataConfigLoader;
import com.cynevel.sdk.common.IActivityListener;
import com.cynevel.sdk.common.IApplicationListener;
import com.cynevel.sdk.constants.ResultCode;
import com.cynevel.sdk.plugin.PluginFactory;
import com.cynevel.sdk.plugin.ads.AdsProxy;
import com.cynevel.sdk.plugin.pay.PayProxy;
import com.cynevel.sdk.plugin.push.PushProxy;
import com.cynevel.sdk.plugin.user.IEventListener;
import com.cynevel.sdk.plugin.user.IUserListener;
import com.cynevel.sdk.plugin.user.UserInfos;
import com.cynevel.sdk.plugin.user.UserProxy;
import com.cynevel.sdk.utils.HandlerUtils;
import com.cynevel.sdk.utils.SGDebug;
import com.cynevel.sdk.utils.json.KJSONObject;
import com.cynevel.sdk.vo.VoSdkServerConfig;
import com.ixderia.analytics.SGAgent;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.ixderia.sgsdkproject.sgtool.MetaInfReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SGProxy {

    private Activity mActivity;
    private Application mApplication;
    /**
     * Set by setLandscape or the deprecated init; nothing in this class reads it except
     * isLandscape().
     */
    private boolean isLandscape;
    /**
     * isQP and isWDZZX are OR-ed together and pushed to RecordAgent and SGAgent whenever either
     * setter runs.
     */
    private boolean isQP = false;
    private boolean isWDZZX = false;
    private boolean isOnlineGame;
    private boolean isNeedLogin;
    private boolean isServerNotifyDeliverGoods; // 真实为isServerNotifyDeliverGoods，isOnlineGame是和老版本兼容字段
    /**
     * Defaults to true; it gates SGAgent.initSdk in initProxies and the pause, resume and exit
     * calls. It must be set before permissions are granted to keep initSdk from running.
     */
    private boolean isAutoAnAnalytics = true;
    /**
     * Only ever raised: checkIsTestServer never resets it to false.
     */
    private boolean isTestServer = false;


    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SGProxy instance = null;

    /**
     * Both lists are filled and read without synchronization, so callers are expected to use them
     * from the main thread; onDestroy sets them to null.
     */
    private List<IApplicationListener> mApplicationListeners = new ArrayList<>();
    private List<IActivityListener> mActivityListeners = new ArrayList<>();

    private IUserListener mUserListener;
    private IEventListener mEventListener;

    private SGProxy() {

    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each constructing one.
     */
    public static SGProxy getInstance() {
        if (instance == null) {
            synchronized (SGProxy.class) {
                if (instance == null) {
                    instance = new SGProxy();
                }
            }
        }

        return instance;
    }

    /**
     * 设置是否开启测试模式。
     */
    public static void setDebugMode(boolean isDebug) {
        SGDebug.setDebugMode(isDebug);
    }

    /**
     * Requires mActivity to be set. SG_DEBUG metadata is trimmed and only "true" or "false" change
     * the mode; any other value, or an exception, leaves it unchanged because debug stays "" or
     * the value matches neither. The META-INF value can then only switch debug on, so SG_DEBUG
     * "false" plus a META-INF "true" ends with debug on.
     */
    private void checkIfDebug() {
        String debug = "";

        try {
            debug = DeviceUtil.getAppMetaData(mActivity, "SG_DEBUG");
        } catch (Exception e) {
        }

        if (debug != null) {
            if ("true".equals(debug.trim())) {
                setDebugMode(true);
            } else if ("false".equals(debug.trim())) {
                setDebugMode(false);
            }
        }

        if ((debug = MetaInfReader.getDebugEnable(mActivity)) != null) {
            if ("true".equals(debug.trim())) {
                setDebugMode(true);
            }
        }
    }

    /**
     * 判断是否开启开发者测试服
     */
    private void checkIsTestServer() {
        // Unlike checkIfDebug this compares without trimming, so " true" does not enable the test
        // server; a null result is simply not equal to "true".
        String testStr = DeviceUtil.getAppMetaData(mActivity, "SG_TEST_S");
        if ("true".equals(testStr)) {
            isTestServer = true;
        }

        // The META-INF source is only consulted when the manifest metadata did not already enable
        // it.
        if (!isTestServer) {
            isTestServer = MetaInfReader.isTestServer(mActivity);
        }
    }

    @Deprecated
    public void init(Activity pActivity, boolean isLandscape, boolean isOnlineGame) {
        this.init(pActivity, isLandscape, isOnlineGame, null);
    }

    /**
     * Flags are set before init so that initProxies reads the caller's isOnlineGame.
     */
    @Deprecated
    public void init(Activity pActivity, boolean isLandscape, boolean isOnlineGame, IUserListener pUserListener) {
        setLandscape(isLandscape);
        setServerNotifyDeliverGoods(isOnlineGame);
        this.isOnlineGame = isOnlineGame;
        this.init(pActivity, pUserListener);
    }

    /**
     * With no listener, the notify methods do nothing until setUserListener is called.
     */
    public void init(Activity pActivity) {
        this.init(pActivity, null);
    }

    /**
     * mActivity must be assigned first because both flag checks read metadata through it.
     * HandlerUtils is initialised before the permission request, whose outcome arrives
     * asynchronously, so the proxies are not yet started when init returns.
     */
    public void init(Activity pActivity, IUserListener pUserListener) {
        mActivity = pActivity;
        mUserListener = pUserListener;
        checkIfDebug();

        /**
         * 判断是否开启开发者测试服
         */
        checkIsTestServer();
        HandlerUtils.init(mActivity);
        requestPermissions();
    }

    private void requestPermissions() {
        // Asks for external storage read/write and phone state together; a single refusal takes
        // the denied path.
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                ),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        SGDebug.d("全部权限都同意了");
                        // The only call site of initProxies, so every module start depends on all
                        // three permissions being granted.
                        initProxies(mActivity);
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        SGDebug.d("只要有权限拒绝了" + refusedPermissions.toString());
                        // Any refusal sends the user to the app settings page with request code
                        // 10000; onActivityResult then runs requestPermissions again, which either
                        // starts the proxies or reopens settings.
                        goIntentSetting();
                    }
                });
    }

    /**
     * Runs RecordAgent first and the analytics SDK last. isOnlineGame is read here rather than in
     * init, so it must be set before the permission callback fires.
     */
    private void initProxies(Activity pActivity) {
        RecordAgent.init(pActivity);

        UserProxy.getInstance().init();

        PayProxy.getInstance().init();

        PushProxy.getInstance().init();


        DataConfigLoader.getInstance().initServerConfigData(pActivity);


        AdsProxy.getInstance().init(pActivity);

        if (isAutoAnAnalytics) {
            SGAgent.initSdk(pActivity, isOnlineGame);
        }
    }

    /**
     * Throws NullPointerException if init has not stored an activity. When called on the UI
     * thread, Activity.runOnUiThread runs the task immediately instead of posting it.
     */
    public void runOnUiThread(Runnable pRunnable) {
        mActivity.runOnUiThread(pRunnable);
    }

    /**
     * 获取是否自动调用合作方统计分析接口
     */
    public boolean isAutoAnAnalytics() {
        return isAutoAnAnalytics;
    }

    /**
     * 设置是否自动调用合作方统计分析接口
     */
    public void setAutoAnAnalytics(boolean isAutoAnAnalytics) {
        this.isAutoAnAnalytics = isAutoAnAnalytics;
    }

    /**
     * Sending the OR keeps a flag raised by the other setter: setIsWdzzx(true) followed by
     * setIsQP(false) still sends true to both agents.
     */
    public void setIsQP(boolean pIsQP) {
        isQP = pIsQP;

        RecordAgent.setQP(isQP || isWDZZX);
        SGAgent.setQP(isQP || isWDZZX);
    }

    public void setIsWdzzx(boolean pIsWdzzx) {
        isWDZZX = pIsWdzzx;

        RecordAgent.setQP(isQP || isWDZZX);
        SGAgent.setQP(isQP || isWDZZX);
    }

    /**
     * 获取当前是否为测试服
     */
    public boolean isTestServer() {
        return isTestServer;
    }

    public boolean isQP() {
        return isQP;
    }

    public boolean isWDZZX() {
        return isWDZZX;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Null until onAppCreate has run.
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * This method and the config accessors below simply delegate to the DataConfigLoader
     * singleton, which holds the SDK and CP server configuration.
     */
    public KJSONObject getSDKParamsJSON(Context pContext) {
        return DataConfigLoader.getInstance().loadSDKParamsJSON(pContext);
    }

    public Bundle getManifestMetaData(Context pContext) {
        return DataConfigLoader.getInstance().getManifestMetaData(pContext);
    }

    public VoSdkServerConfig getVoSdkServerConfig(Context pContext) {
        return DataConfigLoader.getInstance().getVoSdkServerConfig(pContext);
    }

    public KJSONObject getCpServerConfigJSON() {
        return DataConfigLoader.getInstance().getCpServerConfigJSON();
    }

    public void setCpServerConfigRequestCallback(CpServerConfigRequestCallback cpServerConfigRequestCallback) {
        DataConfigLoader.getInstance().setCpServerConfigRequestCallback(cpServerConfigRequestCallback);
    }

    public void setSdkServerConfigRequestCallback(SdkServerConfigRequestCallback sdkServerConfigRequestCallback) {
        DataConfigLoader.getInstance().setSdkServerConfigRequestCallback(sdkServerConfigRequestCallback);
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    @Deprecated
    public boolean isOnlineGame() {
        return isOnlineGame;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setLandscape(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    public void setNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    /**
     * Writes both fields so the deprecated isOnlineGame getter stays in step with the real flag.
     */
    public void setServerNotifyDeliverGoods(boolean isServerNotifyDeliverGoods) {
        this.isServerNotifyDeliverGoods = isServerNotifyDeliverGoods;
        this.isOnlineGame = isServerNotifyDeliverGoods;
    }

    public boolean isServerNotifyDeliverGoods() {
        return isServerNotifyDeliverGoods;
    }

    /**
     * Null and already-registered listeners are ignored, with equality decided by equals, and so
     * is every listener after onDestroy.
     */
    public void registerActivityListener(IActivityListener listener) {
        if (listener != null && mActivityListeners != null && !mActivityListeners.contains(listener)) {
            mActivityListeners.add(listener);
        }
    }

    /**
     * After onDestroy the list is null and this does nothing; List.remove(Object) removes only the
     * first element equal to the listener.
     */
    public void unregisterActivityListener(IActivityListener listener) {
        if (listener != null && mActivityListeners != null) {
            mActivityListeners.remove(listener);
        }
    }

    public void setUserListener(IUserListener pUserListener) {
        mUserListener = pUserListener;
    }

    public void setEventListener(IEventListener pEventListener) {
        mEventListener = pEventListener;
    }

    /**
     * The listener is null-checked on the calling thread but read again when the task runs, so a
     * listener replaced in between is the one that receives the event.
     */
    public void notifyShowSwitchLoginDialog() {
        if (mEventListener != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mEventListener.onShowSwitchLoginDialog();
                }
            });
        }
    }

    public void notifyLoginSuccess(final UserInfos pUserInfos, final Map<String, String> customParams) {
        if (mUserListener != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mUserListener.onLoginSuccess(pUserInfos, customParams);
                }
            });
        }
    }

    /**
     * The reason text is derived from the error code through ResultCode.getMessage.
     */
    public void notifyLoginFail(final int errorCode, final Map<String, String> customParams) {
        notifyLoginFail(errorCode, ResultCode.getMessage(errorCode), customParams);
    }

    public void notifyLoginFail(final int errorCode, final String reason, final Map<String, String> customParams) {
        if (mUserListener != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mUserListener.onLoginFail(errorCode, reason, customParams);
                }
            });
        }
    }

    public void notifyLogout(final boolean isSuccess) {
        if (mUserListener != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mUserListener.onLogout(isSuccess);
                }
            });
        }
    }

    /**
     * Clearing first keeps repeated calls from stacking duplicate listeners. Empty names and
     * classes that fail to load are skipped, and the attach callback is only sent after every
     * listener has been built.
     */
    public void onAppAttachBaseContext(Application pApplication, Context pContext) {
        mApplicationListeners.clear();

        List<String> applicationProxyNames = PluginFactory.getInstance().loadApplicationConfig(pContext);
        if (applicationProxyNames != null && !applicationProxyNames.isEmpty()) {
            for (String proxyName : applicationProxyNames) {
                if (!TextUtils.isEmpty(proxyName)) {
                    SGDebug.d("add a new application listener:" + proxyName);
                    IApplicationListener listener = newApplicationInstance(pApplication, proxyName);
                    if (listener != null) {
                        mApplicationListeners.add(listener);
                    }
                }
            }
        }

        for (IApplicationListener lis : mApplicationListeners) {
            lis.onProxyAttachBaseContext(pApplication, pContext);
        }
    }

    /**
     * Stores the application before forwarding, then loads the plugin configuration from the base
     * context only after every listener's onProxyCreate has run.
     */
    public void onAppCreate(Application pApplication) {
        mApplication = pApplication;
        for (IApplicationListener lis : mApplicationListeners) {
            lis.onProxyCreate(pApplication);
        }

        PluginFactory.getInstance().loadPluginConfig(pApplication.getBaseContext());
    }

    public void onAppConfigurationChanged(Application pApplication, Configuration newConfig) {
        if (mApplicationListeners != null) {
            for (IApplicationListener lis : mApplicationListeners) {
                lis.onProxyConfigurationChanged(pApplication, newConfig);
            }
        }
    }

    public void onAppTerminate(Application pApplication) {
        if (mApplicationListeners != null) {
            for (IApplicationListener lis : mApplicationListeners) {
                lis.onProxyTerminate(pApplication);
            }
        }
    }

    public void onAppLowMemory(Application pApplication) {
        if (mApplicationListeners != null) {
            for (IApplicationListener lis : mApplicationListeners) {
                lis.onProxyLowMemory(pApplication);
            }
        }
    }

    /**
     * Needs a class with an accessible no-argument constructor that implements
     * IApplicationListener. A missing class, a failed constructor or a wrong type
     * (ClassCastException) is printed and yields null.
     */
    private IApplicationListener newApplicationInstance(Application application, String proxyAppClassName) {
        IApplicationListener listener;

        if (TextUtils.isEmpty(proxyAppClassName)) {
            listener = null;
        } else {
            try {
                Class<?> clazz = Class.forName(proxyAppClassName);
                listener = (IApplicationListener) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                listener = null;
            }
        }

        return listener;
    }


    /**
     * Listeners see every result first; the switch then handles only the two request codes this
     * class starts itself, and other codes are only forwarded.
     */
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        switch (requestCode) {
            case 10000:
                // The user has returned from the app settings page opened by goIntentSetting, so
                // the permissions are checked again.
                requestPermissions();
                break;
            case 10001:
                // Settings.canDrawOverlays exists only from API 23, hence the version guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(mActivity)) {
                        Toast.makeText(
                                mActivity, "请开启悬浮窗权限！", Toast.LENGTH_SHORT
                        ).show();
                    }
                }
                // Returning from the overlay settings page only shows a reminder if the permission
                // is still missing; nothing is requested again.
                break;

        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onStart();
            }
        }
    }

    public void onPause() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onPause();
            }
        }

        // Reports against the stored mActivity, not the activity whose lifecycle triggered the
        // call.
        if (isAutoAnAnalytics) {
            SGAgent.onPause(mActivity);
        }
    }

    public void onResume() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onResume();
            }
        }

        if (isAutoAnAnalytics) {
            SGAgent.onResume(mActivity);
        }
    }

    public void onAttachedToWindow() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onAttachedToWindow();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onStop();
            }
        }
    }

    public void onBackPressed() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onBackPressed();
            }
        }
    }

    /**
     * Both listener lists are set to null after the last dispatch. The null checks in the activity
     * and application callbacks, registration and a second onDestroy then turn later calls into
     * no-ops.
     */
    public void onDestroy() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onDestroy();
            }
        }

        if (mActivityListeners != null) {
            mActivityListeners.clear();
        }
        // Setting the fields to null rather than only clearing them is what the null checks
        // elsewhere rely on.
        mActivityListeners = null;
        if (mApplicationListeners != null) {
            mApplicationListeners.clear();
        }
        mApplicationListeners = null;

        // Runs after the lists are dropped, so listeners never observe SGAgent after its exit.
        if (isAutoAnAnalytics) {
            SGAgent.exitSdk();
        }
    }

    public void onRestart() {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onRestart();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mActivityListeners != null) {
            for (IActivityListener listener : mActivityListeners) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Opens this app's system details page with request code 10000; if no activity can handle the
     * intent, the exception is printed and the proxies stay unstarted.
     */
    private void goIntentSetting() {
        //如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
        Toast.makeText(mActivity, "请开启权限，重新进入游戏！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        try {
            mActivity.startActivityForResult(intent, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing below API 23 or when overlays are already allowed; otherwise it opens the
     * overlay settings page with request code 10001, which onActivityResult checks again.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.M)
    public void goIntentOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mActivity)) {
                Toast.makeText(
                        mActivity, "请开启悬浮窗权限！", Toast.LENGTH_SHORT
                ).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivityForResult(intent, 10001);
            }
        }
    }
}
