/*
 * Stand-in for the channel SDK's (com.qcuc) Platform; the channel's service can't be had here. It
 * keeps the notifiers that the other stand-ins answer through, and the landscape flag. This channel
 * has no exit dialog of its own.
 */
package com.qcuc;

import com.qcuc.notifier.ExitNotifier;
import com.qcuc.notifier.InitNotifier;
import com.qcuc.notifier.LoginNotifier;
import com.qcuc.notifier.LogoutNotifier;
import com.qcuc.notifier.PayNotifier;
import com.qcuc.notifier.SwitchAccountNotifier;

public class Platform {
    private static final Platform instance = new Platform();

    boolean landScape;
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    public boolean isShowExitDialog() {
        return false;
    }
}
