/*
 * Stand-in for the channel SDK's (com.qcuc) billing; the channel's billing service can't be had here,
 * so every payment answers unpaid.
 */
package com.qcuc;

import android.app.Activity;
import android.util.Log;

import com.qcuc.entity.GameRoleInfo;
import com.qcuc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(Sdk.TAG, "pay order=" + order + " role=" + role);
        Platform.getInstance().payNotifier.onFailed("", "unpaid", "no billing service here");
    }
}
