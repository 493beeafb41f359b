package com.ixderia.sgsdkproject.sgtool;

import android.util.Log;

/**
 * The bridge's log: d writes only in debug mode, w always.
 */
public class SGLog {

    private static final String TAG = "SGLog";

    private static boolean isDebug = false;

    public static void setDebugMode(boolean pIsDebug) {
        isDebug = pIsDebug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
