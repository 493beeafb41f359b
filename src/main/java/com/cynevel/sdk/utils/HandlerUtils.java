package com.cynevel.sdk.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * The main-thread handler that the SDK posts its answers to.
 */
public class HandlerUtils {

    private static Handler sHandler;

    public static void init(Activity pActivity) {
        sHandler = new Handler(pActivity.getMainLooper());
    }

    public static void post(Runnable pRunnable) {
        sHandler.post(pRunnable);
    }
}
