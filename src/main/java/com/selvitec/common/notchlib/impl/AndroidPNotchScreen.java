/*
 * Uses the Android 9 DisplayCutout API. The window is allowed to draw into the cutout along the
 * short edges. A notch exists exactly when the decor view's root insets carry a cutout, and the
 * cutout's bounding rectangles are the notch areas reported.
 */
package com.selvitec.common.notchlib.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

/** The notch of Android 9 and later: the window's DisplayCutout. */
@TargetApi(Build.VERSION_CODES.P)
public class AndroidPNotchScreen implements INotchScreen {

  @Override
  public void setDisplayInNotch(Activity activity) {
    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
    params.layoutInDisplayCutoutMode =
        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    // The changed attributes take effect only once they are written back with setAttributes;
    // changing the object alone does not apply them.
    activity.getWindow().setAttributes(params);
  }

  @Override
  public boolean hasNotch(Activity activity) {
    return getCutout(activity) != null;
  }

  @Override
  public void getNotchRect(Activity activity, NotchSizeCallback callback) {
    callback.onResult(getCutout(activity).getBoundingRects());
  }

  private static DisplayCutout getCutout(Activity activity) {
    WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
    // Root insets are null until the decor view is attached, so before then hasNotch reports
    // false.
    return insets == null ? null : insets.getDisplayCutout();
  }
}
