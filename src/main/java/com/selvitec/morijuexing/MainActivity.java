/*
 * Connects a Unity game running in this activity to a platform SDK (Sdk, Platform, User, Payment,
 * Extend) and sends the results back to Unity as UnitySendMessage calls. onCreate resets the flags
 * and shows the privacy prompt. Agreeing runs SDKInit, which registers every notifier and requests
 * the INTERNET permission. A granted permission calls Sdk.init, and the init notifier then builds
 * the UnityPlayer view. Unity-facing overrides such as OnLogin, OnPay and OnExit hop onto the UI
 * thread to call the SDK. sdkInitState and OnIsLoginCalled hold back a login requested before init
 * until onInitSuccess replays it. Every lifecycle callback is forwarded to the Sdk singleton.
 */
package com.selvitec.morijuexing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.excelliance.lbsdk.IQueryUpdateCallback;
import com.excelliance.lbsdk.LebianSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvitec.common.DeviceUtil;
import com.selvitec.common.SDKBase;
import com.qcuc.BaseCallBack;
import com.qcuc.Extend;
import com.qcuc.Payment;
import com.qcuc.Platform;
import com.qcuc.Sdk;
import com.qcuc.User;
import com.qcuc.entity.GameRoleInfo;
import com.qcuc.entity.OrderInfo;
import com.qcuc.entity.UserInfo;
import com.qcuc.notifier.ExitNotifier;
import com.qcuc.notifier.InitNotifier;
import com.qcuc.notifier.LoginNotifier;
import com.qcuc.notifier.LogoutNotifier;
import com.qcuc.notifier.PayNotifier;
import com.qcuc.notifier.SwitchAccountNotifier;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SDKBase {
    private final Gson _gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * OnLogin goes ahead only while this is Success. In the shown code only onInitSuccess changes
     * it.
     */
    private INIT_STATE sdkInitState = INIT_STATE.Not;
    /**
     * OnLogin also defers the login while this is true.
     */
    private boolean needForcedUpdate = false;
    /**
     * Limits how many times a failed SDK init asks for the permission again. The post-decrement
     * test lets 3, 2 and 1 pass, so there are three retries, and the fourth failure stops at 0.
     */
    private int initCounter = 3;
    private boolean OnIsVerifyV2HasCalled = false;
    /**
     * Set when Unity asks to log in before init has finished, so that beforInitCalled can replay
     * the request.
     */
    private boolean OnIsLoginCalled = false;
    /**
     * Puts the retry budget and deferral flags back to their starting values before the privacy
     * prompt can start init.
     */
    private void ParamInitInCreate()
    {
        initCounter = 3;
        OnIsVerifyV2HasCalled = false;
        OnIsLoginCalled = false;
        needForcedUpdate = false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ParamInitInCreate must run before AgreedProtection, because agreeing to the prompt leads
        // into SDKInit, which reads these flags.
        super.onCreate(savedInstanceState);
        ParamInitInCreate();
        AgreedProtection();
        OpenDebugService();
        SDK_onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDK_onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDK_onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDK_onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDK_onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDK_onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDK_onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDK_onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDK_onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back, super.onKeyDown is skipped, so the activity's default Back handling in
        // onKeyDown does not run and Unity decides what Back does. All other keys go to super
        // unchanged.
        return SDK_onKeyDown(keyCode, event) ? false : super.onKeyDown(keyCode, event);
    }

    private void SDK_onCreate(Bundle savedInstanceState) {
        // Each SDK_ lifecycle helper below forwards one activity callback to the Sdk singleton,
        // passing the base class's current reference where the SDK asks for an activity.
        Sdk.getInstance().onCreate(current);
    }

    private void SDK_onStart() {
        Sdk.getInstance().onStart(current);
    }

    private void SDK_onResume() {
        Sdk.getInstance().onResume(current);
    }

    private void SDK_onPause() {
        Sdk.getInstance().onPause(current);
    }

    private void SDK_onStop() {
        Sdk.getInstance().onStop(current);
    }

    private void SDK_onDestroy() {
        Sdk.getInstance().onDestroy(current);
    }

    private void SDK_onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    private void SDK_onRestart() {
        Sdk.getInstance().onRestart(current);
    }

    private void SDK_onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(current, requestCode, resultCode, data);
    }

    private boolean SDK_onKeyDown(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is intercepted. The empty payload goes to the AndroidMessage object's
        // OnClickBackButton, and returning true tells onKeyDown to skip super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityPlayer.UnitySendMessage("AndroidMessage", "OnClickBackButton", "");
            return true;
        }
        return false;
    }

    /**
     * Registers the whole notifier chain before the permission request. That request is what leads
     * to Sdk.init, so every callback is in place before the SDK can fire one. An exception
     * anywhere in the chain is only logged, and onInitSuccess still runs after the catch.
     */
    private void SDKInit() {
        Log.i(TAG, "SDKInit in Activity: Enter >> " + getTaskId());
        try {
            // The orientation flag is set before any notifier or init call.
            Platform.getInstance().setIsLandScape(true);
            Platform.getInstance().setInitNotifier(new InitNotifier() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "SDK::setInitNotifier: Success");
                    LebianSdk.setPrivacyChecked(getApplication());
                    CrashReport.initCrashReport(MRLXApplication._instance.getApplicationContext(), "YOUR_BUGLY_APP_ID", MRLXApplication._instance.isDebug);
                    mUnityPlayer = new UnityPlayer(current, current);
                    setContentView(mUnityPlayer);
                    mUnityPlayer.requestFocus();
                    mUnityPlayer.resume();
                    onWindowFocusChanged(true);
                }

                @Override
                public void onFailed(String key, String msg) {
                    Log.e(TAG, "SDK::InitFailure: " + key);
                    //init failed: ask again, which re-runs init, at most initCounter times
                    if (initCounter-- > 0) {
                        ActivityCompat.requestPermissions(current, new String[]{Manifest.permission.INTERNET}, 66777843);
                    }
                }
            }).setLoginNotifier(new LoginNotifier() {
                @Override
                public void onSuccess(UserInfo info) {
                    current.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //登陆成功
                            if (!Extend.getInstance().isFunctionSupported(105)) {
                                VerifyGameUser(info);
                            } else {
                                Extend.getInstance().callFunctionWithParamsCallBack(current, 105, new BaseCallBack() {
                                    @Override
                                    public void onSuccess(Object... args) {
                                        // args[0] must be a JSONObject. realName true continues
                                        // the login, and false tells Unity
                                        // NotifyRealNameVerifyFailed. A missing key throws
                                        // JSONException, which is logged, and no message is sent.
                                        // Empty or null args also send nothing.
                                        if (args != null && args.length > 0) {
                                            JSONObject data = (JSONObject) args[0];
                                            Log.d(TAG, "==========" + data.toString());
                                            try {
                                                if (data.getBoolean("realName")) {
                                                    VerifyGameUser(info);
                                                } else {
                                                    UnityPlayer.UnitySendMessage("(u8sdk_callback)", "NotifyRealNameVerifyFailed", "");
                                                }
                                            } catch (JSONException e) {
                                                Log.e(TAG, "REAL_NAME_REGISTER: ", e);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(Object... args) {
                                        // On failure of 105 the resumeGame flag decides instead.
                                        // True still lets the login through to VerifyGameUser,
                                        // false reports the verify failure.
                                        if (args != null && args.length > 0) {
                                            JSONObject data = (JSONObject) args[0];
                                            Log.d(TAG, "==========" + data.toString());
                                            try {
                                                if (data.getBoolean("resumeGame")) {
                                                    VerifyGameUser(info);
                                                } else {
                                                    UnityPlayer.UnitySendMessage("(u8sdk_callback)", "NotifyRealNameVerifyFailed", "");
                                                }
                                            } catch (JSONException e) {
                                                Log.e(TAG, "REAL_NAME_REGISTER: ", e);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onCancel() {
                    Log.e(TAG, "SDK::loginonCancel: ");
                    //login cancel
                    SwitchLogin(current);
                }

                @Override
                public void onFailed(String key, String msg) {
                    Log.e(TAG, "SDK::loginFailure: " + key);
                    //login failed
                    SwitchLogin(current);
                }
            }).setLogoutNotifier(new LogoutNotifier() {
                @Override
                public void onSuccess() {
                    //logout success
                    SwitchLogin(current);
                }

                @Override
                public void onFailed(String key, String msg) {
                    Log.e(TAG, "SDK::LogoutFailure: " + key);
                }
            }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                @Override
                public void onSuccess(UserInfo info) {
                    SwitchLogin(current);
                    //switch account success
                }

                @Override
                public void onCancel() {
                    Log.i(TAG, "SDK::SwitchCancel: ");
                    //switch account cancel
                }

                @Override
                public void onFailed(String key, String msg) {
                    Log.e(TAG, "SDK::SwitchFailure: " + key);
                    //switch account failed
                }
            }).setPayNotifier(new PayNotifier() {
                @Override
                public void onSuccess(String orderID, String cpOrderID, String extension) {
                    Log.i(TAG, "SDK::paySuccess: ");
                }

                @Override
                public void onCancel(String orderID) {
                    Log.i(TAG, "SDK::payCancel: ");
                    //payment canceled
                }

                @Override
                public void onFailed(String orderID, String key, String msg) {
                    Log.e(TAG, "SDK::payFailure: " + orderID);
                    //payment failed
                }
            }).setExitNotifier(new ExitNotifier() {
                @Override
                public void onSuccess() {
                    current.finish();
                    System.exit(0);
                }

                @Override
                public void onFailed(String key, String msg) {
                    Log.e(TAG, "SDK::ExitFailed: " + key);
                }
            });
            // The request code must match the case in onRequestPermissionsResult, where the grant
            // result triggers Sdk.init.
            ActivityCompat.requestPermissions(current, new String[]{Manifest.permission.INTERNET}, 66777843);
        } catch (Exception e) {
            Log.e(TAG, "SDKInit: Error >> ", e);
        }
        Log.i(TAG, "SDKInit in Activity: Over >> " + getTaskId());
        // Reached whether or not the try block finished. It sets sdkInitState to Success once the
        // notifiers are registered, before the permission result and before the SDK's own init
        // callback.
        onInitSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 66777843: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted
                    Sdk.getInstance().init(current, "YOUR_APP_KEY", "YOUR_POLICY_ID");
                } else {
                    //permission denied
                    Toast.makeText(MRLXApplication.getInstance(), "PermissionsFailed", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Agree to display the privacy protection policy
     */
    private void AgreedProtection() {
        // Acceptance starts the whole SDK init chain through SDKInit. Refusal goes to OnExit, so
        // the game can't proceed without consent.
        Sdk.getInstance().showPrivace(current, new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                // agreed the privacy policy
                SDKInit();
            }

            @Override
            public void onFailed(Object... args) {
                // not agreed the policy
                OnExit();
            }
        });
    }
    public boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception while reading
            // them is treated as a non-debug build.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
    public void onInitSuccess() {
        // Marking Success before replaying matters, because OnLogin checks the state and would
        // otherwise defer again.
        sdkInitState = INIT_STATE.Success;
        beforInitCalled();
    }
    private  void beforInitCalled(){
        Log.i(TAG, "beforInitCalled: OnIsLoginCalled " + OnIsLoginCalled);
        // Replays a login that Unity requested while init was still pending. If Unity never asked,
        // nothing happens.
        if (OnIsLoginCalled) {
            OnLogin();
        }
    }
    @Override
    public void OnLogin()
    {
        // Logs in only when init is marked Success and no forced update is pending. Otherwise it
        // only records the request for beforInitCalled.
        if (INIT_STATE.Success == sdkInitState && !needForcedUpdate) {
            Log.i(TAG, "OnLogin");
            super.OnLogin();
            Login(current);
        } else {
            Log.i(TAG, "OnLogin: Wait for SDK InitEnd");
            OnIsLoginCalled = true;
        }
    }

    @Override
    public void OnSetBaseGameData(String jsonStr) {
        super.OnSetBaseGameData(jsonStr);
    }
    
    private  void SetBaseGameData(String jsonStr) {
    	Log.i(TAG,"SetBaseGameData: "+jsonStr);
        String[] d = jsonStr.split("_");
    	final String actionID = d[0];
    	final String data = d[1];
    	final String data1 = d[2];
        final String data2 = d[3];
    	final String data3 = d[4];
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    private void Login(final Activity current) {
        Log.i(TAG, "Login");
        // User.login is posted to the UI thread because Unity calls into this activity from its
        // own thread.
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(current);
            }
        });
    }

    @Override
    public void OnRealNameVerify() {
        super.OnRealNameVerify();
        Log.i(TAG, "OnRealNameVerify");
        if (!IsRealName()) {
            realNameVerify(current);
        }
    }

    private boolean IsRealName() {
        return true;
    }

    /**
     * Builds the fixed 18-slot login payload that Unity's NotifyLogin expects, then serializes it
     * with Gson as a JSON array of strings, for example ["u1","tk","0","0",...]. The slot order is
     * the contract with Unity. Any exception, such as a failing DeviceUtil call, is logged, and in
     * that case no NotifyLogin is sent.
     */
    private   void VerifyGameUser(final UserInfo userInfo) {
        Log.i(TAG, "VerifyGameUser: Enter");
        try {
            String[] objects = new String[18];
            objects[0] = userInfo.getUID(); // username
            objects[1] = userInfo.getToken(); // token
            objects[2] = "0";
            // AgeType returns 0 here, so this slot is the string "0".
            objects[3] = "" + AgeType();

            final String appId = "YOUR_APP_ID";
            objects[4] = appId;
            objects[5] = DeviceUtil.getBuildVersion();//手机系统版本
            objects[6] = DeviceUtil.getPhoneModel();// 设备型号
            objects[7] = DeviceUtil.getPhoneBrand();// 品牌
            objects[8] = DeviceUtil.getDeviceId(current);//设备号
            objects[9] = DeviceUtil.getIPAddress(current);
            // The numeric width, height and notch values are stored as strings because the array
            // is typed String[] and serialized as JSON strings.
            objects[10] = "" + DeviceUtil.deviceWidth(current);//手机屏幕宽
            objects[11] = "" + DeviceUtil.deviceHeight(current);//手机屏幕高
            objects[12] = isNotch ? "1":"0"; //是否异形屏, 0:否 1:是
            objects[13] = "0";
            objects[14] = "0";
            // channel from extras config, falling back to the channel type
            String channel = Extend.getInstance().getExtrasConfig("channel");
            // Calling isEmpty on a null config value would throw NullPointerException. The catch
            // below would then swallow it, and no NotifyLogin would be sent.
            if (channel.isEmpty()){
                channel = String.valueOf(Extend.getInstance().getChannelType());
            }
            objects[15] = channel;
            objects[16] = userInfo.getUID();
            objects[17] = "2";
            // The full payload, including the token, is logged only in debuggable builds.
            if (isApkInDebug(current) == true) {
                Log.d(TAG, "Login onSuccess: " + _gson.toJson(objects));
            }
            UnityPlayer.UnitySendMessage("(u8sdk_callback)", "NotifyLogin", _gson.toJson(objects));
        } catch (Exception e) {
            Log.e(TAG, "VerifyGameUser: ", e);
        }
        Log.i(TAG, "VerifyGameUser: Over");
    }

    /**
     * 验证token
     */
    private String SendVerify(String token) throws Exception {
        URL mURL = new URL(HostConfig.getGsdkUrl() + "/gs/account/verify_user");
        HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
        // 设置请求方法为post
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");// 设置post请求格式
        // 设置请求的超时时间和读取时间
        conn.setConnectTimeout(100000);
        conn.setReadTimeout(50000);
        conn.setDoOutput(true);
        String data = "access_token=" + token + "&app_id=" + "YOUR_APP_ID";
        byte entitydata[] = data.getBytes();// 得到实体的二进制数据
        OutputStream outStream = conn.getOutputStream();
        outStream.write(entitydata);
        // 从服务器获得一个输入流
        InputStream inStream = conn.getInputStream();
        // 创建字节输出流对象
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 定义读取的长度
        int len = 0;
        // 定义缓冲区
        byte buffer[] = new byte[1024];
        // 按照缓冲区的大小，循环读取
        while ((len = inStream.read(buffer)) != -1) {
            // 根据读取的长度写入到os对象中
            bos.write(buffer, 0, len);
        }
        // 释放资源
        bos.close();
        inStream.close();
        // 返回字符串
        return bos.toString();
    }

    @Override
    public void OnSwitchLogin() {
        super.OnSwitchLogin();
        Log.i(TAG, "OnSwitchLogin");
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(current);
            }
        });
    }

    private void SwitchLogin(final Activity current) {
        Log.i(TAG, " SwitchLogin");
        // Every logout-like outcome (logout success, switch success, login cancel or failure) ends
        // here with the same Unity message.
        UnityPlayer.UnitySendMessage("(u8sdk_callback)", "NotiryOnLogout", "");
    }

    @Override
    public void OnLogout() {
        super.OnLogout();
        Logout(current);
    }

    /**
     * OnLogout and OnSwitchLogin both call User.logout on the UI thread, so Unity gets the same
     * notification either way.
     */
    private void Logout(final Activity current) {
        Log.i(TAG, " SDKLogout");
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(current);
            }
        });
    }


    @Override
    public void OnPay(String json) {
        super.OnPay(json);
        Pay(current, json);
    }

    /**
     * json is an underscore-separated list with at least 12 fields and an optional 13th. Fewer
     * fields throw ArrayIndexOutOfBoundsException, and a non-numeric price throws
     * NumberFormatException. Both are caught and logged, and no payment starts. A field that
     * itself contains '_' shifts every later index.
     */
    private   void Pay(final Activity current, final String json) {
        Log.i(TAG, "Pay: Enter");
        try {
            String[] callParams = json.split("_");
            String       serverName        = callParams[0];
            String       orderID           = callParams[1];
            String       serverID          = callParams[2];
            String       roleId            = callParams[3];
            String       roleName          = callParams[4];
            String       productPrice      = callParams[5];
            String       qdChannelId       = callParams[6];
            String       goodsID           = callParams[7];
            String       goodName          = callParams[8];
            String       cpCallbackInfo    = callParams[9];
            String       level             = callParams[10];
            String       vip               = callParams[11];
            String       product51Id       = "";
            if(callParams.length>12){
                product51Id = callParams[12];
            }

            // The SDK goods ID is derived from the price, not from goodsID. For example,
            // "S1_ord9_101_r5_Bob_6_ch_g1_Gems_cb_30_2" gives price "6", sdkGoodId "ios.mrlx.xh6",
            // and amount and unit price 6.0 with count 1.
            final String sdkGoodId= "ios.mrlx.xh"+productPrice;
            // Packs the game's order details as semicolon-separated key:value pairs into the
            // order's extras.
            final String str = "order_id:"+orderID+";username:"+roleName+";product_id:"+goodsID+";product_name:"+goodName+";server_id:"+serverID+";role_id:"+roleId;

            final GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(serverID); //required 角色所在服务器ID
            gameRoleInfo.setServerName(serverName); //required 角色所在服务器名
            gameRoleInfo.setGameRoleName(roleName); //required 角色名
            gameRoleInfo.setGameRoleID(roleId); //required 角色ID
            gameRoleInfo.setRoleCreateTime("0000000000"); //required 角色创建时间
            gameRoleInfo.setGameUserLevel(level); //required 角色等级
            gameRoleInfo.setVipLevel(vip); //required 角色vip等级
            gameRoleInfo.setGameBalance("0"); //required 游戏内余额数值
            gameRoleInfo.setPartyName("mrxl"); //required 公会名称

            final OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(orderID); // required
            orderInfo.setGoodsName(goodName); // required
            orderInfo.setCount(1); // required
            orderInfo.setAmount(Double.parseDouble(productPrice)); // required
            orderInfo.setGoodsID(sdkGoodId); // required
            orderInfo.setGoodsDesc(goodName); // required
            orderInfo.setPrice(Double.parseDouble(productPrice)); // required
            orderInfo.setExtrasParams(str);// optional

            // The order and role objects are built on the calling thread, and only the pay call is
            // posted to the UI thread. The result arrives in the PayNotifier registered in
            // SDKInit.
            current.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Payment.getInstance().pay(current, orderInfo, gameRoleInfo);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Pay: Error >> ", e);
        }
        Log.i(TAG, "Pay: Over");
    }

    @Override
    public void OnExit() {
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // exit game
                if (Platform.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(current);
                } else {
                    UnityPlayer.UnitySendMessage("(u8sdk_callback)", "NotifyExitWindow", "");
                }
            }
        });
    }

    private void OpenDebugService() {
    }

    @Override
    public void AntiAddiction() {
        Log.i(TAG, "AntiAddiction");
    }

    @Override
    public void ForcedUpdate() {
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // LB SDK update
                LebianSdk.queryUpdate(current, callBack, null);
            }
        });
    }

    /**
     * Field initializers run at construction, so callBack already exists when ForcedUpdate first
     * uses it.
     */
    final IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
        @Override
        public void onUpdateResult(int mode) {
            Log.i(TAG, "ForcedUpdate result=" + mode);
        }
    };

    @Override
    public void PushRoleInfo(String json) {
        try {
            JSONObject data = new JSONObject(json);
            final GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(data.getString("serverid"));
            gameRoleInfo.setServerName(data.getString("servername"));
            gameRoleInfo.setGameRoleName(data.getString("rolename"));
            gameRoleInfo.setGameRoleID(data.getString("roleid"));
            gameRoleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis() / 1000L));
            gameRoleInfo.setGameUserLevel(data.getString("rolelevel"));
            gameRoleInfo.setVipLevel(data.getString("vip"));
            gameRoleInfo.setGameBalance(data.getString("money"));
            gameRoleInfo.setPartyId(data.getString("partyid"));
            gameRoleInfo.setPartyName(data.getString("partyname"));
            gameRoleInfo.setGameRoleGender(data.getString("gender"));
            gameRoleInfo.setGameRolePower(data.getString("power"));
            gameRoleInfo.setPartyRoleId(data.getString("partyroleid"));
            gameRoleInfo.setPartyRoleName(data.getString("partyrolename"));
            gameRoleInfo.setProfessionId("0");
            gameRoleInfo.setProfession("0");
            gameRoleInfo.setFriendlist("\u65e0");
            String type = data.getString("type");
            switch (type) {
                case "createRole":
                    Log.i(TAG, "PushRoleInfo: createRole");
                    current.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            User.getInstance().setGameRoleInfo(current, gameRoleInfo, true);
                        }
                    });
                    break;
                case "levelUp":
                    Log.i(TAG, "PushRoleInfo: levelUp");
                    current.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            User.getInstance().setGameRoleInfo(current, gameRoleInfo, false);
                        }
                    });
                    break;
                case "enterServer":
                    Log.i(TAG, "PushRoleInfo: enterServer");
                    current.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            User.getInstance().setGameRoleInfo(current, gameRoleInfo, false);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "PushRoleInfo: " + e.getMessage());
        }
    }

    @Override
    public void ComIsAvailable(String com) {
        try {
            JSONObject data = new JSONObject();
            data.put("com", com);
            data.put("available", true);
            Log.i(TAG, "ComIsAvailable: " + com + " true");
            UnityPlayer.UnitySendMessage("(u8sdk_callback)", "NotifyComAvailable", data.toString());
        } catch (Exception e) {
            Log.e(TAG, "ComIsAvailable: " + e.getMessage());
        }
    }

    @Override
    public int AgeType() {
        return 0;
    }

    @Override
    public void SDKReInit() {

    }

    @Override
    public void PushEvent(String eventName, String eventData) {

    }

    /**
     *
     * @param status  status of Convinient ball: true->show false -> hide
     */
    @Override
    public void SDKBall(String status) {
        Log.i(TAG, "SDKBall: " + status);
        switch (status) {
            case "true":
                //show ball
                current.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Extend.getInstance().isFunctionSupported(103)) {
                            Extend.getInstance().callFunction(current, 103);
                        }
                    }
                });
                break;
            case "false":
                //hide ball
                current.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Extend.getInstance().isFunctionSupported(104)) {
                            Extend.getInstance().callFunction(current, 104);
                        }
                    }
                });
                break;
        }
    }
    @Override
    public void ShowCommunity() {
         // Unlike SDKBall, this calls extension 101 on the calling thread, not through
         // runOnUiThread.
         if (Extend.getInstance().isFunctionSupported(101)) {
                Extend.getInstance().callFunction(current, 101);
         }
    }
    @Override
    public void OpenURL(String json) {
    }

    @Override
    public void PrivacySetting() {
        Log.i(TAG, "PrivacySetting");
    }

    @Override
    public void CustomerService(String userId, String serverId, String userLevel) {

    }

    @Override
    public void OnIsVerifyV2() {
    }

    @Override
    public void OnShowAccountCenter() {
    }

    /**
     * Created lazily by GetCustomTitleTextureFromAssets. It maps asset names to "width|height"
     * pixel strings, which GetCustomTitleTextureSize reads back.
     */
    private Map<String, String> CustomLoadTextureSize;
    /**
     *  txSize
     *  获取main_start_title
     * @return 返回main_start_title的bytes
     */
    private String txSize = null;
    /**
     * Finds the drawable named main_start_title by name at run time, where an ID of 0 means it
     * doesn't exist, and re-encodes it as PNG bytes for Unity. PNG is lossless, so the quality
     * value 100 has no effect. The size in txSize is divided by screen density, so 600x300 pixels
     * at density 2.0 gives "300|150". Returns null when the resource is missing or can't be
     * decoded.
     */
    public byte[] GetCustomTitleTexture() {
        int resId = current.getResources().getIdentifier("main_start_title","drawable",current.getPackageName());
        if (resId > 0) {
            Log.i(TAG, "GetCustomTitleTexture: resId "+resId);
            Bitmap bitmap = BitmapFactory.decodeResource(current.getResources(), resId);
            if (bitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                byte[] bytes = os.toByteArray();

                DisplayMetrics dm = current.getResources().getDisplayMetrics();
                float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
                int width = (int) (bitmap.getWidth() / density);
                int height = (int) (bitmap.getHeight() / density);
                txSize = width+"|"+height;

                return bytes;
            } else {
                Log.e(TAG, "GetCustomTitleTexture ReadError : main_start_title");
            }
        } else {
            Log.e(TAG, "GetCustomTitleTexture NotExists : main_start_title");
        }

        return null;
    }

    public byte[] GetCustomTitleTextureFromAssets(String assetName) {
        InputStream inS = null;
        try {
            // A missing asset throws here. The exception is logged, inS stays null, and the method
            // returns null further down.
            inS = getAssets().open(assetName);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // The size map is created even when the asset fails to open, so later size lookups report
        // a missing key rather than a missing map.
        if(CustomLoadTextureSize == null)
        {
            CustomLoadTextureSize = new HashMap<String, String>();
        }
        if (inS != null) {
            Log.i(TAG, "GetCustomTitleTextureFromAssets " + assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(inS);
            try {
                inS.close();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            if (bitmap != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                byte[] bytes = os.toByteArray();

                // Unlike GetCustomTitleTexture, this size is in raw bitmap pixels and is not
                // divided by density.
                String strSize = bitmap.getWidth() + "|" + bitmap.getHeight();
                // Only the first successful decode of an asset records its size. Later loads of
                // the same name leave the stored value unchanged.
                if(!CustomLoadTextureSize.containsKey(assetName))
                {
                    CustomLoadTextureSize.put(assetName,strSize);
                }
                return bytes;
            } else {
                Log.e(TAG, "GetCustomTitleTexture ReadError :"+assetName);
            }
        } else {
            Log.e(TAG, "GetCustomTitleTexture NotExists :"+assetName);
        }

        return null;
    }

    /**
     * Has to be called after GetCustomTitleTextureFromAssets has loaded the asset. It returns an
     * empty string when nothing has been loaded yet or when that name was never decoded.
     */
    public String GetCustomTitleTextureSize(String assetName)
    {
        if(CustomLoadTextureSize == null)
        {
            Log.e(TAG, "GetCustomTitleTextureSize CustomLoadTextureSize is null");
            return "";
        }
        if(!CustomLoadTextureSize.containsKey(assetName))
        {
            Log.e(TAG, "GetCustomTitleTextureSize keyfileName:"+assetName+" not find");
            return "";
        }
        return CustomLoadTextureSize.get(assetName);
    }

     private void realNameVerify(final Activity current) {

     }

    /**
     * Init progress values used by sdkInitState. Only Success is checked, in OnLogin.
     */
    enum INIT_STATE {
        Not,
        DoInit,
        Success
    }
}
