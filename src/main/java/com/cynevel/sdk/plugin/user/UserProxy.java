/*
 * Hands calls to the user plugin named in the plugin config, so init must follow
 * PluginFactory.loadPluginConfig. Without a plugin, moreGame and jumpGameRecommend do nothing.
 */
package com.cynevel.sdk.plugin.user;

import android.app.Activity;

import com.cynevel.sdk.plugin.PluginFactory;

import java.util.Map;

public class UserProxy {

    private static final UserProxy instance = new UserProxy();

    private IUser mUserPlugin;

    public static UserProxy getInstance() {
        return instance;
    }

    public void init() {
        mUserPlugin = (IUser) PluginFactory.getInstance().initPlugin(PluginFactory.TYPE_USER);
    }

    public void moreGame(Activity pActivity) {
        if (mUserPlugin != null) {
            mUserPlugin.moreGame(pActivity);
        }
    }

    public void jumpGameRecommend(Activity pActivity) {
        if (mUserPlugin != null) {
            mUserPlugin.jumpGameRecommend(pActivity);
        }
    }

    /**
     * Without a user plugin the answer is null params, and the game decides.
     */
    public void exit(Activity pActivity, Map<String, String> pParams, IExitListener pExitListener) {
        if (mUserPlugin != null) {
            mUserPlugin.exit(pActivity, pParams, pExitListener);
        } else {
            // The listener is called at once on the caller's thread, and pParams is not passed on.
            pExitListener.onExit(null);
        }
    }
}
