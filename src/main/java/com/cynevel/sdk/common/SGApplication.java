/*
 * Each override first runs the Application superclass step and only then hands the same arguments
 * to the SGProxy singleton, so SGProxy always gets an application whose own step has finished.
 */
package com.cynevel.sdk.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.cynevel.sdk.SGProxy;

/**
 * The SDK's Application: it hands the application's lifecycle to SGProxy.
 */
public class SGApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // This must come first: until the superclass stores the base context, the application has
        // none, so SGProxy and its listeners could not use it as a Context.
        super.attachBaseContext(base);
        SGProxy.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SGProxy.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SGProxy.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SGProxy.getInstance().onAppTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SGProxy.getInstance().onAppLowMemory(this);
    }
}
