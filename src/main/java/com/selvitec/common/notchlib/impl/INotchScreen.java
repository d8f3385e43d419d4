package com.selvitec.common.notchlib.impl;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

/** 屏幕缺口公共接口 */
public interface INotchScreen {

  /**
   * 设置页面是否全屏
   *
   * @param activity 页面对象
   */
  void setDisplayInNotch(Activity activity);

  /**
   * 当前页面是否有缺口
   *
   * @param activity 页面对象
   * @return true:有缺口 false:无缺口
   */
  boolean hasNotch(Activity activity);

  /**
   * 获取缺口区域
   *
   * @param activity 页面对象
   * @param callback 缺口区域回调
   */
  void getNotchRect(Activity activity, NotchSizeCallback callback);

  /**
   * Receives the rects found by getNotchRect.
   */
  interface NotchSizeCallback {
    void onResult(List<Rect> sizes);
  }

  /**
   * Plain holder: hasNotch defaults to false and notchRects to null until they are assigned.
   */
  class NotchScreenInfo {
    /** 是否有凹槽或者刘海区域 */
    public boolean hasNotch;

    /** 各个凹槽的区域 */
    public List<Rect> notchRects;
  }

  interface NotchScreenCallback {
    void onResult(NotchScreenInfo notchScreenInfo);
  }

  interface HasNotchCallback {
    /**
     * @param hasNotch true 该界面有缺口，否则无缺口
     */
    void onResult(boolean hasNotch);
  }
}
