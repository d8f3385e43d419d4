/*
 * Stand-in for the channel SDK's (com.qcuc) entry point; the channel's service can't be had here. It
 * logs each lifecycle call by name, shows the privacy dialog, and answers init and exit through the
 * notifiers kept by Platform.
 */
package com.qcuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    static final String TAG = "ChannelSdk";
    private static final Sdk instance = new Sdk();

    /** Only a test sets this: init then answers onFailed. */
    public static boolean failInit;

    public static Sdk getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }

    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }

    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }

    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }

    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }

    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }

    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }

    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Agree to the privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> callBack.onSuccess())
                .setNegativeButton("Refuse", (dialog, which) -> callBack.onFailed())
                .show();
    }

    public void init(Activity activity, String appKey, String policyId) {
        Log.i(TAG, "init appKey=" + appKey + " policyId=" + policyId);
        if (failInit) {
            Platform.getInstance().initNotifier.onFailed("init_failed", "init failed");
        } else {
            Platform.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        Platform.getInstance().exitNotifier.onSuccess();
    }
}
