package com.cynevel.sdk.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * An application listener named in the plugin config: SGProxy hands it the application's lifecycle.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Application pApplication, Context pContext);

    void onProxyCreate(Application pApplication);

    void onProxyConfigurationChanged(Application pApplication, Configuration newConfig);

    void onProxyTerminate(Application pApplication);

    void onProxyLowMemory(Application pApplication);
}
