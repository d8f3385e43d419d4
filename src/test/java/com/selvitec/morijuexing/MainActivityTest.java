/*
 * JUnit tests under Robolectric that build a new MainActivity before each test and then play both
 * sides. The Android side is played through the controller and the shadows: lifecycle steps,
 * dialog clicks and permission answers. The game side is played by calling the activity's public
 * methods directly. Results are read back from the Android log by tag, from the latest dialog and
 * toast, and from the window and content view. Small helpers wrap the usual steps, so each test
 * states only the behaviour it checks.
 */
package com.selvitec.morijuexing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.qcuc.Extend;
import com.qcuc.Sdk;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Drives MainActivity as Android and the Unity game do, through the stand-ins under stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * An order as one underscore-separated string. The expected log in
     * payHandsTheOrderToBillingWhichAnswersUnpaid shows how its fields are read: s1 the server
     * name, o100 the order id, 1001 the server id, r9 the role id, Hero the role name, 6 the
     * amount and price, g1 and Gems the product, 10 the role level and 2 the VIP level.
     */
    private static final String PAY = "s1_o100_1001_r9_Hero_6_ch_g1_Gems_cb_10_2";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // failInit and realName are static, so they keep their values from one test to the next.
        // Setting them back here keeps the tests independent of their order.
        Sdk.failInit = false;
        Extend.realName = true;
        // setup() runs the whole launch, so every test starts with the activity resumed and its
        // first dialog showing. A test may call launch again to start over with a second activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Returns only the message text for the tag, in the order it was logged, from a fresh
        // list.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> unity() {
        return logs("Unity");
    }

    private static List<String> channel() {
        return logs("ChannelSdk");
    }

    /** The channel SDK's log lines that start with the prefix. */
    private static List<String> channel(String prefix) {
        List<String> messages = channel();
        // removeIf changes only the fresh list built by logs, never ShadowLog's own records.
        messages.removeIf(message -> !message.startsWith(prefix));
        return messages;
    }

    private static List<String> app() {
        return logs("com.mrlx.morijuexing");
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        // Idling after the click runs what the click posted, so the next dialog or permission
        // request is in place before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowActivity.PermissionsRequest answerPermission(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Sends a single result, so it assumes the latest request asked for one permission. It
        // returns the request so that tests can compare requests by identity.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        return request;
    }

    private void agreeAndGrant() {
        // The usual way into a running game in these tests: accept the dialog that launch leaves
        // showing, then grant the permission request that follows.
        click(AlertDialog.BUTTON_POSITIVE);
        answerPermission(PackageManager.PERMISSION_GRANTED);
    }

    private void login(String account) {
        // Calls OnLogin as the game would, then completes the login dialog it expects to be
        // showing.
        activity.OnLogin();
        submitAccount(account);
    }

    /** Types the account into the showing login dialog and taps Login. */
    private static void submitAccount(String account) {
        ((EditText) shadowOf(dialog()).getView()).setText(account);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void launchAsksConsentThenPermissionThenShowsTheUnityView() {
        assertTrue(dialog().isShowing());
        // Consent comes first: right after launch a dialog is up, but nothing has been requested
        // yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        click(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {Manifest.permission.INTERNET},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // The first child of the content view being a UnityPlayer is how the test tells that the
        // game view was attached.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // Each of these is expected exactly once, and only after both consent and the grant.
        assertEquals(Arrays.asList("setPrivacyChecked"), logs("LebianSdk"));
        assertEquals(Arrays.asList("initCrashReport appId=YOUR_BUGLY_APP_ID debug=false"), logs("CrashReport"));
    }

    @Test
    public void refusedConsentOrPermissionStartsNothing() {
        click(AlertDialog.BUTTON_NEGATIVE);
        // Declining consent is expected to send Unity only the exit-window notice and to request
        // no permission.
        assertEquals(Arrays.asList("(u8sdk_callback).NotifyExitWindow: "), unity());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        launch();
        click(AlertDialog.BUTTON_POSITIVE);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("PermissionsFailed", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("CrashReport").isEmpty());
    }

    @Test
    public void failedInitAsksForThePermissionAgainAtMostThreeTimes() {
        // Set after launch but before consent, so it is in effect for every grant below.
        Sdk.failInit = true;
        click(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest first = answerPermission(PackageManager.PERMISSION_GRANTED);
        // The test answers four grants in all. A new request must follow the first one, and after
        // the fourth the latest request must be the one just answered: no fifth request is made.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        answerPermission(PackageManager.PERMISSION_GRANTED);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.PermissionsRequest last = answerPermission(PackageManager.PERMISSION_GRANTED);
        assertSame(last, shadowOf(activity).getLastRequestedPermission());
        // After the last attempt the game view must still not be attached.
        assertFalse(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void windowIsLaidIntoTheCutoutAndTheNotchIsReported() {
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The test window has no cutout, so the notch is reported as absent even though the cutout
        // layout mode is set.
        assertTrue(app().contains("Is this screen notch? false"));
        assertFalse(activity.GetIsNotch());
    }

    @Test
    public void lifecycleReachesTheChannelSdk() {
        // restart() runs onRestart and then onStart, which is why both appear in the expected list
        // before the second onResume.
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        // Called directly, not through the controller; RESULT_OK is -1, which gives the expected
        // "onActivityResult 5 -1".
        activity.onActivityResult(5, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // The list must match exactly: one onCreate, the callbacks in the order the controller
        // drove them, and the new intent shown by Intent's toString with its action.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent Intent { act=again }", "onActivityResult 5 -1", "onPause", "onStop",
                "onDestroy"), channel());
    }

    @Test
    public void backKeyGoesToUnityAndOtherKeysStayWithAndroid() {
        // A volume key must leave no Unity line; only the back key is expected to produce one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(unity().isEmpty());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("AndroidMessage.OnClickBackButton: "), unity());
    }

    @Test
    public void loginSendsUnityTheUserAndDevicePayload() throws Exception {
        agreeAndGrant();
        login("player1");
        String message = unity().get(unity().size() - 1);
        assertTrue(message.startsWith("(u8sdk_callback).NotifyLogin: "));
        // The payload is everything after the first ": ", parsed as a JSON array of 18 strings.
        // Only the indices checked below are pinned down.
        JSONArray payload = new JSONArray(message.substring(message.indexOf(": ") + 2));
        assertEquals(18, payload.length());
        assertEquals("player1", payload.getString(0));
        assertFalse(payload.getString(1).isEmpty());
        // Index 5 must be the OS release string, and index 10 the screen width in pixels as a
        // string.
        assertEquals(Build.VERSION.RELEASE, payload.getString(5));
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels), payload.getString(10));
        assertEquals("0", payload.getString(12));
        assertEquals("7", payload.getString(15));
        // The account is expected at index 16 as well as at index 0.
        assertEquals("player1", payload.getString(16));
        assertEquals("2", payload.getString(17));
    }

    @Test
    public void loginBeforeInitIsQueuedAndReplayedOnce() {
        activity.OnLogin();
        // A login before the SDK is ready must be held back, not shown on top of the consent
        // dialog.
        assertTrue(app().contains("OnLogin: Wait for SDK InitEnd"));
        assertEquals("Privacy policy", shadowOf(dialog()).getTitle());
        click(AlertDialog.BUTTON_POSITIVE);
        // After consent the login dialog comes up, before the permission is answered.
        assertEquals("Login", shadowOf(dialog()).getTitle());
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // After the grant the "Login" line must appear exactly once, so the held login runs only
        // one time.
        assertEquals(1, app().stream().filter("Login"::equals).count());
    }

    @Test
    public void realNameGateDecidesTheLogin() {
        agreeAndGrant();
        // With false, the only Unity line expected is the real-name failure.
        Extend.realName = false;
        login("minor");
        assertEquals(Arrays.asList("(u8sdk_callback).NotifyRealNameVerifyFailed: "), unity());
        // null makes the real-name answer an empty JSON object, because JSONObject.put with a null
        // value removes the key. The test then expects no new Unity line and the
        // REAL_NAME_REGISTER log instead.
        Extend.realName = null;
        login("unknown");
        assertEquals(1, unity().size());
        assertTrue(app().contains("REAL_NAME_REGISTER: "));
    }

    @Test
    public void cancelledOrFailedLoginTellsUnityToLogOut() {
        agreeAndGrant();
        activity.OnLogin();
        // Cancelling the dialog, and then submitting an empty account, are each expected to send
        // one logout notice.
        click(AlertDialog.BUTTON_NEGATIVE);
        login("");
        assertEquals(Arrays.asList("(u8sdk_callback).NotiryOnLogout: ", "(u8sdk_callback).NotiryOnLogout: "), unity());
    }

    @Test
    public void logoutAndAccountSwitchTellUnityToLogOut() {
        agreeAndGrant();
        activity.OnLogout();
        activity.OnSwitchLogin();
        // SDKBall("true") opens the channel ball through callFunction 103. Its positive button
        // starts a switching login, which submitAccount completes. Together with OnLogout and
        // OnSwitchLogin, the test expects three logout notices.
        activity.SDKBall("true");
        click(AlertDialog.BUTTON_POSITIVE);
        submitAccount("player2");
        assertEquals(3, unity().stream().filter("(u8sdk_callback).NotiryOnLogout: "::equals).count());
    }

    @Test
    public void payHandsTheOrderToBillingWhichAnswersUnpaid() {
        agreeAndGrant();
        activity.OnPay(PAY);
        // The expected order repeats the fields of PAY. Amount and price come out as 6.0, so the
        // amount field is parsed as a number. Payment.pay logs this line and then reports failure,
        // which the app logs as payFailure.
        assertEquals(Arrays.asList("pay order={CpOrderID=o100, GoodsName=Gems, Count=1, Amount=6.0, "
                + "GoodsID=ios.mrlx.xh6, GoodsDesc=Gems, Price=6.0, ExtrasParams=order_id:o100;username:Hero;"
                + "product_id:g1;product_name:Gems;server_id:1001;role_id:r9} role={ServerID=1001, ServerName=s1, "
                + "GameRoleName=Hero, GameRoleID=r9, RoleCreateTime=0000000000, GameUserLevel=10, VipLevel=2, "
                + "GameBalance=0, PartyName=mrxl}"), channel("pay"));
        assertTrue(app().contains("SDK::payFailure: "));
    }

    @Test
    public void shortOrNonNumericPayStartsNoPayment() {
        agreeAndGrant();
        // "s1_o100_1001_r9" has only four fields. Replacing "_6_" with "_six_" makes the amount
        // non-numeric. Each call must log one error line and start no payment.
        activity.OnPay("s1_o100_1001_r9");
        activity.OnPay(PAY.replace("_6_", "_six_"));
        assertTrue(channel("pay").isEmpty());
        assertEquals(2, app().stream().filter("Pay: Error >> "::equals).count());
    }

    @Test
    public void exitWithoutAChannelDialogAsksUnity() {
        activity.OnExit();
        // Platform.isShowExitDialog answers false here, so the exit question goes to Unity and the
        // activity keeps running.
        assertEquals(Arrays.asList("(u8sdk_callback).NotifyExitWindow: "), unity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateLogsTheMode() {
        activity.ForcedUpdate();
        // The update query is expected to log a result of 0.
        assertTrue(app().contains("ForcedUpdate result=0"));
    }

    @Test
    public void roleInfoGoesToTheChannelByType() {
        // Single-quoted JSON is accepted by org.json's parser, and %s takes each type in turn.
        String role = "{'serverid':'1','servername':'s1','rolename':'Hero','roleid':'r9','rolelevel':'10','vip':'2',"
                + "'money':'5','partyid':'p','partyname':'pn','partyrolename':'pr','gender':'f','power':'99','partyroleid':'q','type':'%s'}";
        for (String type : new String[] {"createRole", "levelUp", "enterServer", "other"}) {
            activity.PushRoleInfo(String.format(role, type));
        }
        // This object lacks serverid, so getString throws "No value for serverid". The message is
        // logged and no role is sent.
        activity.PushRoleInfo("{'type':'createRole'}");
        List<String> roles = channel("setGameRoleInfo");
        // The five calls are expected to yield three role lines, in call order: createRole with
        // isCreate=true, then levelUp and enterServer with isCreate=false. "other" and the
        // incomplete object send nothing.
        assertEquals(3, roles.size());
        assertTrue(roles.get(0), roles.get(0).startsWith("setGameRoleInfo {ServerID=1, ServerName=s1, GameRoleName=Hero,"));
        assertTrue(roles.get(0).endsWith("GameRolePower=99, PartyRoleId=q, PartyRoleName=pr, ProfessionId=0, "
                + "Profession=0, Friendlist=\u65e0} isCreate=true"));
        assertTrue(roles.get(1).endsWith("isCreate=false"));
        assertTrue(roles.get(2).endsWith("isCreate=false"));
        assertTrue(app().contains("PushRoleInfo: No value for serverid"));
    }

    @Test
    public void comIsAvailableAnswersUnity() {
        activity.ComIsAvailable("share");
        assertEquals(Arrays.asList("(u8sdk_callback).NotifyComAvailable: {\"com\":\"share\",\"available\":true}"), unity());
    }

    @Test
    public void ballAndCommunityCallTheChannelFunctions() {
        activity.SDKBall("true");
        activity.SDKBall("false");
        activity.SDKBall("yes");
        activity.ShowCommunity();
        // The expected list maps "true" to 103, "false" to 104 and ShowCommunity to 101. "yes"
        // calls nothing and is only logged.
        assertEquals(Arrays.asList("callFunction 103", "callFunction 104", "callFunction 101"), channel("callFunction"));
        assertTrue(app().contains("SDKBall: yes"));
    }

    @Test
    public void titleTextureIsTheDrawableAsPng() {
        byte[] png = activity.GetCustomTitleTexture();
        // The first four bytes of any PNG file are 0x89 followed by "PNG".
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(240, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
    }

    @Test
    public void assetTextureAndItsSize() {
        // The size is expected to be empty until the asset has been read. After the read it is
        // width|height, here 64|32. A missing asset gives null bytes and an empty size.
        assertEquals("", activity.GetCustomTitleTextureSize("custom_title.png"));
        byte[] png = activity.GetCustomTitleTextureFromAssets("custom_title.png");
        assertEquals(64, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        assertEquals("64|32", activity.GetCustomTitleTextureSize("custom_title.png"));
        assertNull(activity.GetCustomTitleTextureFromAssets("missing.png"));
        assertEquals("", activity.GetCustomTitleTextureSize("missing.png"));
    }

    @Test
    public void plainAnswers() {
        // Expected fixed answers: an empty app id and age type 0. The three calls after them only
        // log their names.
        assertEquals("", activity.GetAppId());
        assertEquals(0, activity.AgeType());
        activity.OnRealNameVerify();
        activity.AntiAddiction();
        activity.PrivacySetting();
        assertTrue(app().containsAll(Arrays.asList("OnRealNameVerify", "AntiAddiction", "PrivacySetting")));
    }
}
