/*
 * Stand-in for the crash reporter (com.tencent.bugly): the real one uploads to its own server at
 * once, which can't be reached from here. This one only logs how it was started.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport appId=" + appId + " debug=" + isDebug);
    }
}
