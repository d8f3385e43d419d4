/*
 * Keeps one instance for the whole process, which picks its notch implementation once, when the
 * class loads: the Android 9 cutout one, or none on older systems. setDisplayInNotch passes
 * straight through to it. getNotchInfo fills a NotchScreenInfo in order, first hasNotch and then
 * the notch rectangles only if there is a notch, and hands the filled info to the caller's
 * callback.
 */
package com.selvitec.common.notchlib;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.selvitec.common.notchlib.impl.AndroidPNotchScreen;
import com.selvitec.common.notchlib.impl.INotchScreen;

import java.util.List;

/** Picks the notch implementation for this Android version and reports what it finds. */
public class NotchScreenManager {

  private static final NotchScreenManager instance = new NotchScreenManager();

  /** null below Android 9: there is no notch to report. */
  private final INotchScreen notchScreen =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new AndroidPNotchScreen() : null;

  public static NotchScreenManager getInstance() {
    return instance;
  }

  public void setDisplayInNotch(Activity activity) {
    if (notchScreen != null) {
      notchScreen.setDisplayInNotch(activity);
    }
  }

  /**
   * Calls back once the window's insets are known, which they are not yet in onCreate.
   */
  public void getNotchInfo(final Activity activity, final INotchScreen.NotchScreenCallback callback) {
    final INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
    // Below Android 9 the callback gets the freshly built info at once, on the caller's thread,
    // before this method returns.
    if (notchScreen == null) {
      callback.onResult(info);
      return;
    }
    // Posting to the decor view defers the checks until its message queue runs them, after the
    // window is attached. So on Android 9 and later the callback always comes later, on the main
    // thread, never during this call.
    activity.getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {
        info.hasNotch = notchScreen.hasNotch(activity);
        if (!info.hasNotch) {
          callback.onResult(info);
          return;
        }
        // hasNotch must be checked first: getNotchRect reads the cutout's rectangles without
        // checking the cutout for null.
        notchScreen.getNotchRect(activity, new INotchScreen.NotchSizeCallback() {
          @Override
          public void onResult(List<Rect> sizes) {
            info.notchRects = sizes;
            callback.onResult(info);
          }
        });
      }
    });
  }
}
