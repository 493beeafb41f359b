package com.cynevel.record;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the recording service: each call logs what it got.
 */
public class RecordAgent {

    public static void init(Activity activity) {
        Log.i("RecordAgent", "init " + activity.getClass().getSimpleName());
    }

    public static void setQP(boolean isQP) {
        Log.i("RecordAgent", "setQP " + isQP);
    }
}
