package com.dratemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;

import com.dratemex.p3.wgrsgdt.yuesheng1.AppActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each job of SdkPlatform, called as the game's script calls it, in the app that AppActivity sets up.
 * What reaches the script is read from the script bridge's log.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkPlatformTest {

    /** The stand-in SDK, keeping the listeners it is handed to give the outcomes it never gives itself. */
    static class RecordingSdk extends SuperPlatform {
        /**
         * Each is null until the matching call passes through, and each later call replaces it.
         */
        SuperLoginListener loginListener;
        SuperPayListener payListener;
        SuperLogoutListener logoutListener;

        @Override
        public void login(Activity activity, SuperLoginListener listener) {
            loginListener = listener;
            super.login(activity, listener);
        }

        @Override
        public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
            payListener = listener;
            super.pay(activity, info, listener);
        }

        @Override
        public void logout(Activity activity, SuperLogoutListener listener) {
            logoutListener = listener;
            super.logout(activity, listener);
        }
    }

    private RecordingSdk sdk;
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        sdk = new RecordingSdk();
        // The singleton sits in a private static field; setting it by reflection before anything
        // asks for it makes getInstance return this recorder, and gives each test fresh SDK state,
        // uninitialised with no guests.
        Field instance = SuperPlatform.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, sdk);
        // Forgets an earlier successful init, which would otherwise make initSdk do nothing, since
        // static state can carry over between tests.
        SdkPlatform.restart();
        // setup drives create, start and resume, and AppActivity's onCreate hands itself to
        // DeviceInfo and SdkPlatform, which every call below needs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The prefix picks out one SuperPlatform method, so "init" matches "init appId=..."; an empty
     * prefix keeps every message.
     */
    private static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).filter(msg -> msg.startsWith(prefix))
                .collect(Collectors.toList());
    }

    private static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge", "");
    }

    // The JSON argument of the last script call, which must be to the given function.
    private static JSONObject lastCallback(String function) throws Exception {
        String script = scripts().get(scripts().size() - 1);
        assertTrue(script, script.startsWith(function + "("));
        // For lets.sdk.onPayCallback("{\"ret\":0}") this strips the name, "(" and the last ")",
        // and nextValue reads the quoted literal back as the text {"ret":0}.
        String argument = script.substring(function.length() + 1, script.length() - 1);
        return new JSONObject((String) new JSONTokener(argument).nextValue());
    }

    private static void idleUiThread() {
        // The main looper holds posted work until idled, so this runs whatever was posted to the
        // UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void onOtherThread(Runnable task) throws InterruptedException {
        // join makes the task's direct effects visible before the next assertion, leaving only
        // work it posted elsewhere pending.
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    private static void assertLoginFields(JSONObject json) throws Exception {
        assertEquals(SuperPlatform.getInstance().getTpUid(), json.getString("tpUid"));
        assertEquals(json.getString("tpUid"), json.getString("openId"));
        assertFalse(json.getString("token").isEmpty());
        assertTrue(json.get("timestamp") instanceof String);
        assertTrue(Long.parseLong(json.getString("timestamp")) > 0);
        assertFalse(json.getString("sign").isEmpty());
        assertEquals(false, json.get("isAuthenticated"));
        assertEquals("", json.getString("birthday"));
        assertEquals("", json.getString("areaId"));
    }

    @Test
    public void initSdkPassesTheManifestKeysAndRunsOnceUntilItFailsOrRestarts() throws Exception {
        // Two calls, one SDK init and one success with ret 0; the keys come from the app's
        // manifest meta-data.
        SdkPlatform.initSdk();
        SdkPlatform.initSdk();

        assertEquals(List.of("init appId=20261216 signKey=yuesheng1-sign-key packetId=p3-wgrsgdt"),
                logs("SuperPlatform", "init"));
        assertEquals(1, scripts().size());
        assertEquals(0, lastCallback("lets.sdk.onInitSdkCallback").getInt("ret"));

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("sign_key");
        SdkPlatform.restart();
        SdkPlatform.initSdk();
        JSONObject failed = lastCallback("lets.sdk.onInitSdkCallback");
        assertEquals(2, failed.getInt("ret"));
        assertTrue(failed.getString("msg").contains("sign_key"));

        // A failed init needs no restart: initSdk tries again and passes the missing key as null.
        SdkPlatform.initSdk();
        assertEquals(3, logs("SuperPlatform", "init").size());
        assertEquals("init appId=20261216 signKey=null packetId=p3-wgrsgdt", logs("SuperPlatform", "init").get(2));
    }

    @Test
    public void loginReportsTheAccountItsFailureAndItsCancel() throws Exception {
        SdkPlatform.login();
        JSONObject failed = lastCallback("lets.sdk.onLoginCallback");
        assertEquals(102, failed.getInt("ret"));
        assertTrue(failed.has("msg"));

        SdkPlatform.initSdk();
        SdkPlatform.login();
        JSONObject user = lastCallback("lets.sdk.onLoginCallback");
        assertEquals(0, user.getInt("ret"));
        assertLoginFields(user);

        int calls = scripts().size();
        // A cancel raised off the UI thread reaches the script only when the UI thread runs, as
        // ret 101.
        onOtherThread(() -> sdk.loginListener.onLoginCancel());
        assertEquals(calls, scripts().size());
        idleUiThread();
        JSONObject cancelled = lastCallback("lets.sdk.onLoginCallback");
        assertEquals(101, cancelled.getInt("ret"));
        assertEquals("取消登录", cancelled.getString("msg"));
    }

    @Test
    public void switchAccountReportsTheNewAccountOrTheSdkNotice() throws Exception {
        SdkPlatform.initSdk();
        SdkPlatform.login();
        String firstOpenId = lastCallback("lets.sdk.onLoginCallback").getString("openId");

        // Called off the UI thread, the switch reaches the SDK only once the UI thread is idled;
        // the next guest then comes back as type 1 with the login fields.
        onOtherThread(SdkPlatform::switchAccount);
        assertEquals(List.of(), logs("SuperPlatform", "switchAccount"));
        idleUiThread();
        JSONObject switched = lastCallback("lets.sdk.onSwitchAccountCallback");
        assertEquals(0, switched.getInt("ret"));
        assertEquals(1, switched.getInt("type"));
        assertNotEquals(firstOpenId, switched.getString("openId"));
        assertLoginFields(switched);

        // The notice is reported at once as type 2, with no account fields.
        sdk.loginListener.onNoticeGameToSwitchAccount();
        assertEquals("{\"ret\":0,\"type\":2}", lastCallback("lets.sdk.onSwitchAccountCallback").toString());
    }

    @Test
    public void payPassesTheOrderAndReportsEachOutcome() throws Exception {
        // price 6.5 reaches the SDK as 6, the string "2" as 2, and the order id is sent again as
        // customInfo.
        SdkPlatform.pay("{\"serverId\":\"s1\",\"order\":\"o-9\",\"price\":6.5,\"productNumber\":\"2\","
                + "\"productName\":\"元宝\",\"productId\":\"gold60\"}");

        assertEquals(List.of("pay serverId=s1 order=o-9 price=6 productNumber=2 productName=元宝 customInfo=o-9 productId=gold60"),
                logs("SuperPlatform", "pay"));
        JSONObject unpaid = lastCallback("lets.sdk.onPayCallback");
        assertEquals(201, unpaid.getInt("ret"));
        assertTrue(unpaid.getString("msg").contains("o-9"));

        // A cancel is also ret 201 but has no message; only completion gives ret 0.
        sdk.payListener.onCancel();
        assertEquals("{\"ret\":201}", lastCallback("lets.sdk.onPayCallback").toString());
        sdk.payListener.onComplete();
        assertEquals("{\"ret\":0}", lastCallback("lets.sdk.onPayCallback").toString());

        int calls = scripts().size();
        // This order, which among other differences has no productId, is expected to reach neither
        // the SDK nor the script.
        SdkPlatform.pay("{\"serverId\":\"s1\",\"order\":\"o-10\",\"price\":6,\"productNumber\":2,\"productName\":\"元宝\"}");
        assertEquals(1, logs("SuperPlatform", "pay").size());
        assertEquals(calls, scripts().size());
    }

    @Test
    public void collectDataPassesTheRoleOrNothing() {
        // The second role lacks roleName and roleLevel and is not passed on; the one that is has
        // extraText empty and extraData null.
        SdkPlatform.collectData("{\"dataType\":3,\"serverId\":\"s1\",\"serverName\":\"一区\",\"roleId\":\"r7\","
                + "\"roleName\":\"月\",\"roleLevel\":12}");
        SdkPlatform.collectData("{\"dataType\":3,\"serverId\":\"s1\",\"serverName\":\"一区\",\"roleId\":\"r7\"}");

        assertEquals(List.of("collectData dataType=3 serverId=s1 serverName=一区 roleId=r7 roleName=月 roleLevel=12"
                + " extraText= extraData=null"), logs("SuperPlatform", "collectData"));
    }

    @Test
    public void getAppIdGivesTheSdkAppIdAfterInit() {
        // Before initSdk the SDK holds no init info, so there is no app id.
        assertNull(SdkPlatform.getAppId());
        SdkPlatform.initSdk();
        assertEquals("20261216", SdkPlatform.getAppId());
    }

    @Test
    public void getMetaDataGivesTextOrNull() {
        assertEquals("yuesheng1-sign-key", SdkPlatform.getMetaData("sign_key"));
        assertEquals("20261216", SdkPlatform.getMetaData("app_id"));
        assertNull(SdkPlatform.getMetaData("absent"));
    }

    // Runs the task with System.exit refused, and gives the statuses that it asked to exit with.
    private static List<Integer> exits(Runnable task) {
        // The manager allows every permission, including its own removal in the finally, but
        // records and refuses each exit; the SecurityException unwinds the task and is swallowed,
        // so a run records at most one exit. The JVM must still allow installing a security
        // manager.
        List<Integer> statuses = new ArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                statuses.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            task.run();
        } catch (SecurityException refused) {
        } finally {
            System.setSecurityManager(null);
        }
        return statuses;
    }

    @Test
    public void backPressedLogsOutAndExitsOnConfirmOrAtTheSdkWord() {
        SdkPlatform.onBackPressed();
        assertEquals(List.of("logout"), logs("SuperPlatform", "logout"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUiThread();
        assertEquals(List.of(), logs("SuperPlatform", "exit"));
        assertFalse(activity.isFinishing());

        SdkPlatform.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming calls the SDK's exit and System.exit(0); because the refused exit throws and
        // stops what follows, isFinishing being true shows finish ran first.
        assertEquals(List.of(0), exits(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUiThread();
        }));
        assertEquals(List.of("exit"), logs("SuperPlatform", "exit"));
        assertTrue(activity.isFinishing());

        // The SDK's own exit word does the same without a dialog, so the SDK's exit is called a
        // second time.
        assertEquals(List.of(0), exits(() -> sdk.logoutListener.onGameExit()));
        assertEquals(2, logs("SuperPlatform", "exit").size());
    }
}
