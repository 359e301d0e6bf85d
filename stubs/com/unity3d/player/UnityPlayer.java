// A stand-in for the Unity engine, which is not rebuilt here: it holds only the members that the
// plug-in uses, and writes each message meant for the game to android.util.Log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** The running Unity activity, set by UnityPlayerActivity when it is created. */
    public static Activity currentActivity;

    /** Hands a message to a method of a game object; here it is written to the log under "Unity". */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
    }
}
