package com.cynevel.sdk.plugin.push;

import com.cynevel.sdk.plugin.PluginFactory;

public class PushProxy {

    private static final PushProxy instance = new PushProxy();

    private Object mPushPlugin;

    public static PushProxy getInstance() {
        return instance;
    }

    /**
     * Starts the push plugin, when the plugin config names one: building it starts it.
     */
    public void init() {
        mPushPlugin = PluginFactory.getInstance().initPlugin(PluginFactory.TYPE_PUSH);
    }
}
