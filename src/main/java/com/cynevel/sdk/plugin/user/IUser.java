package com.cynevel.sdk.plugin.user;

import android.app.Activity;

import java.util.Map;

/**
 * The channel's user plugin, the class that the plugin config names for "user".
 */
public interface IUser {

    void moreGame(Activity pActivity);

    void jumpGameRecommend(Activity pActivity);

    void exit(Activity pActivity, Map<String, String> pParams, IExitListener pExitListener);
}
