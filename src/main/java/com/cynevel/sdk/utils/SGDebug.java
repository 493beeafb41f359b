/*
 * Wraps android.util.Log. d, i and v check the static isDebug flag, which is false until
 * setDebugMode changes it, while the print_ variants log every time. Overloads that take an object
 * use the simple name of its class as the tag, so passing this tags the lines with the caller's
 * class.
 */
package com.cynevel.sdk.utils;

import android.util.Log;

/**
 * The SDK's log. d, i and v write only in debug mode; the print_ calls always write.
 */
public class SGDebug {

    private static final String TAG = "SGDebug";

    private static boolean isDebug = false;

    public static void setDebugMode(boolean pIsDebug) {
        isDebug = pIsDebug;
    }

    private static String tag(Object pTag) {
        // For example, tag(new ArrayList()) gives "ArrayList", while a null object falls back to
        // "SGDebug".
        return pTag == null ? TAG : pTag.getClass().getSimpleName();
    }

    /**
     * d has no tagged overload and always logs under "SGDebug".
     */
    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(Object pTag, String msg) {
        if (isDebug) {
            Log.i(tag(pTag), msg);
        }
    }

    public static void v(String msg) {
        v(null, msg);
    }

    public static void v(Object pTag, String msg) {
        if (isDebug) {
            Log.v(tag(pTag), msg);
        }
    }

    /**
     * Like d, print_d uses only the fixed tag.
     */
    public static void print_d(String msg) {
        Log.d(TAG, msg);
    }

    public static void print_i(String msg) {
        print_i(null, msg);
    }

    public static void print_i(Object pTag, String msg) {
        Log.i(tag(pTag), msg);
    }

    public static void print_v(String msg) {
        print_v(null, msg);
    }

    public static void print_v(Object pTag, String msg) {
        Log.v(tag(pTag), msg);
    }

    public static void print_w(String msg) {
        print_w(null, msg);
    }

    public static void print_w(Object pTag, String msg) {
        Log.w(tag(pTag), msg);
    }
}
