/*
 * Stand-in for the channel SDK's (com.qcuc) account service; the channel's service can't be had here.
 * Its login dialog has one account field: Login with an account signs it in under a token made for
 * that login.
 */
package com.qcuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.qcuc.entity.GameRoleInfo;
import com.qcuc.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        showLogin(activity, false);
    }

    /** The login dialog, answering the switch-account notifier when switching. */
    void showLogin(Activity activity, final boolean switching) {
        final EditText account = new EditText(activity);
        final Platform platform = Platform.getInstance();
        new AlertDialog.Builder(activity)
                .setTitle(switching ? "Switch account" : "Login")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Login", (dialog, which) -> {
                    String uid = account.getText().toString().trim();
                    UserInfo info = uid.isEmpty() ? null : new UserInfo(uid, UUID.randomUUID().toString());
                    if (switching) {
                        if (info == null) {
                            platform.switchAccountNotifier.onFailed("empty_account", "no account given");
                        } else {
                            platform.switchAccountNotifier.onSuccess(info);
                        }
                    } else if (info == null) {
                        platform.loginNotifier.onFailed("empty_account", "no account given");
                    } else {
                        platform.loginNotifier.onSuccess(info);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (switching) {
                        platform.switchAccountNotifier.onCancel();
                    } else {
                        platform.loginNotifier.onCancel();
                    }
                })
                .show();
    }

    public void logout(Activity activity) {
        Log.i(Sdk.TAG, "logout");
        Platform.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        Log.i(Sdk.TAG, "setGameRoleInfo " + role + " isCreate=" + isCreate);
    }
}
