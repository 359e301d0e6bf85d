// A stand-in for the Unity engine, which is not rebuilt here: the activity that the engine runs
// the game in, which makes itself UnityPlayer.currentActivity when it is created.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's own onCreate also creates the player view that runs the engine; this stub does
        // not.
        UnityPlayer.currentActivity = this;
    }
}
