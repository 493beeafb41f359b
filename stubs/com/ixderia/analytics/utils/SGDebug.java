package com.ixderia.analytics.utils;

import android.util.Log;

/**
 * Stand-in for the analytics service's log: it writes under the caller's class name.
 */
public class SGDebug {

    public static void print_d(Object tag, String msg) {
        Log.d(tag.getClass().getSimpleName(), msg);
    }

    public static void print_w(Object tag, String msg) {
        Log.w(tag.getClass().getSimpleName(), msg);
    }
}
