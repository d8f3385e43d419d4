/*
 * Stand-in for the Unity engine's player view (Unity can't be had here): a solid colour where the
 * game would render. UnitySendMessage logs what the game is sent, under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context, UnityPlayerActivity activity) {
        super(context);
        setBackgroundColor(0xFF1B4F72);
    }

    public void resume() {
        Log.i("UnityPlayer", "resume");
    }

    /**
     * Only logs; Unity calls the named method on that GameObject.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + ": " + message);
    }
}
