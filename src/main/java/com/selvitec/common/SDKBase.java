/*
 * Base Unity activity that, in onCreate, stores itself and its Unity player in static fields, asks
 * the notch manager to lay out into the screen cutout, then queries notch info through a callback.
 * The callback writes the result into a static flag that GetIsNotch reads. The many public hook
 * methods have empty bodies or fixed default returns that subclasses can override.
 */
package com.selvitec.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;

import com.selvitec.common.notchlib.NotchScreenManager;
import com.selvitec.common.notchlib.impl.INotchScreen;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class SDKBase extends UnityPlayerActivity {

    /**
     * Only the notch callback sets this, so GetIsNotch returns false until that callback has run.
     */
    protected static boolean isNotch = false;
    /**
     * Static and reassigned on every onCreate, so it holds the most recently created instance for
     * all callers.
     */
    protected static UnityPlayerActivity current;
    protected static UnityPlayer player;
    protected static String TAG="com.mrlx.morijuexing";
    protected static String BaiDu = "YOUR_BAIDU_APP_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        current =this;
        player = mUnityPlayer;
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        // The result comes back through this callback, not as a return value, so isNotch may still
        // be unset when onCreate returns.
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                isNotch = notchScreenInfo.hasNotch;
                Log.i(TAG, "Is this screen notch? "
                    + notchScreenInfo.hasNotch);
                if (notchScreenInfo.hasNotch) {
                    // Rectangles are only logged when a notch was reported.
                    for (Rect rect : notchScreenInfo.notchRects) {
                        Log.i(TAG, "notch screen Rect =  "
                            + rect.toShortString());
                    }
                }
            }
        });
    }

    public String GetAppId(){return "";}

    public void OnLogin (){}

    public void OnLogout(){}

    public void OnShowAccountCenter() {}

    public void OnPay(String OrderInfo){}

    public void ShowCommunity(){}

    public void OnSwitchLogin(){}

    public void OnExit(){}

    public void OnSetBaseGameData(String GameDatas){}

    public void PrivacySetting(){}

    public void CustomerService(String urls, String title, String subtitle){}

    public  void  OnRealNameVerify(){}

    public  void  AntiAddiction(){}

    public void SDKReInit() {}

    public void OnIsVerifyV2(){}

    public void ComIsAvailable(String com)
    {
    }
    /**
     * Default age type is 0 unless a subclass overrides it.
     */
    public int  AgeType(){
        return 0;
    }

    /**
     * Returns null when the package lookup throws NameNotFoundException, so callers must handle
     * null.
     */
    protected PackageInfo getVersion() {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = this.getPackageManager().getPackageInfo(
                    this.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }


    protected void toastMakeText(String sdk){
        // Shows nothing on screen; it only logs the text at error level under TAG.
        Log.e(TAG,sdk);
    }


    public  void ForcedUpdate(){}

    public void PushEvent(String pushType, String data){}

    public void PushRoleInfo(String roleInfo){}

    public void OpenURL(String str){}

    public void SDKBall(String str){}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Boxes the static flag into a Boolean.
     */
    public Boolean GetIsNotch(){
        return isNotch;
    }
}
