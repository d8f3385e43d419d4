/*
 * Stand-in for the update SDK (com.excelliance.lbsdk); no update server can be had here, so every
 * query answers that there is no update.
 */
package com.excelliance.lbsdk;

import android.content.Context;
import android.util.Log;

public class LebianSdk {
    private static final String TAG = "LebianSdk";
    private static final int MODE_NO_UPDATE = 0;

    public static void setPrivacyChecked(Context context) {
        Log.i(TAG, "setPrivacyChecked");
    }

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String extra) {
        Log.i(TAG, "queryUpdate: no update server here");
        callback.onUpdateResult(MODE_NO_UPDATE);
    }
}
