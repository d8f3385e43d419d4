/*
 * Stand-in for the channel SDK's (com.qcuc) extended functions; the channel's service can't be had
 * here. It supports 101 (community), 103 and 104 (show and hide the floating ball, whose one button
 * switches account) and 105 (real-name query). There is no extras config.
 */
package com.qcuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    private static final Extend instance = new Extend();
    private static final int CHANNEL_TYPE = 7;

    /** The real-name answer of 105; only a test sets it, false or null (no such key). */
    public static Boolean realName = true;

    private AlertDialog ball;

    public static Extend getInstance() {
        return instance;
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == 101 || functionId == 103 || functionId == 104 || functionId == 105;
    }

    public void callFunction(final Activity activity, int functionId) {
        Log.i(Sdk.TAG, "callFunction " + functionId);
        if (functionId == 103) {
            ball = new AlertDialog.Builder(activity)
                    .setTitle("Channel ball")
                    .setPositiveButton("Switch account", (dialog, which) -> User.getInstance().showLogin(activity, true))
                    .show();
        } else if (functionId == 104 && ball != null) {
            ball.dismiss();
        }
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
        Log.i(Sdk.TAG, "callFunctionWithParamsCallBack " + functionId);
        JSONObject data = new JSONObject();
        try {
            data.put("realName", realName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callBack.onSuccess(data);
    }

    public String getExtrasConfig(String key) {
        return "";
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
