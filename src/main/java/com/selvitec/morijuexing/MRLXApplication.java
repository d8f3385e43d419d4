/*
 * Keeps a static handle to the running Application and records once, at start-up, whether the
 * build is debuggable.
 */
package com.selvitec.morijuexing;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * The application the manifest names; _instance is set once it is created.
 */
public class MRLXApplication extends Application {
    public static MRLXApplication _instance;
    /** True in a debuggable build; handed to the crash reporter. */
    public boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        // _instance stays null until Android calls onCreate, so getInstance returns null to any
        // code that runs earlier.
        _instance = this;
        // FLAG_DEBUGGABLE is a single bit of flags; masking it and comparing with zero turns it
        // into the boolean.
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static MRLXApplication getInstance() {
        return _instance;
    }
}
