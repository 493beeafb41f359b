package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: a message to the game's scripts is logged, so a run reads what
 * the game was sent.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
