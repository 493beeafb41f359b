/*
 * Each method only logs one info line under tag SGAgent with the call's name and arguments, and
 * does nothing more.
 */
package com.ixderia.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics service: each call logs what it got.
 */
public class SGAgent {

    private static final String TAG = "SGAgent";

    public static void initSdk(Activity activity, boolean isOnlineGame) {
        Log.i(TAG, "initSdk " + activity.getClass().getSimpleName() + " isOnlineGame=" + isOnlineGame);
    }

    public static void setQP(boolean isQP) {
        Log.i(TAG, "setQP " + isQP);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    public static void onPayBeginEvent(String productId, String payType) {
        Log.i(TAG, "onPayBeginEvent " + productId + " " + payType);
    }

    public static void onPaySuccEvent(int price, String productId, String payType) {
        Log.i(TAG, "onPaySuccEvent " + price + " " + productId + " " + payType);
    }

    public static void onPayEndEvent(int state, String productId, String payType) {
        Log.i(TAG, "onPayEndEvent " + state + " " + productId + " " + payType);
    }
}
