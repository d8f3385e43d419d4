/*
 * Stand-in for the Unity engine's UnityPlayerActivity (Unity can't be had here): a plain Activity
 * that holds the player view. It creates no player itself.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Forwards no lifecycle calls, unlike Unity's.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
}
