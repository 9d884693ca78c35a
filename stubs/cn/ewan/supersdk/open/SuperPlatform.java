/*
 * Stand-in for the SDK (cn.ewan.supersdk.open) of sign-in, payment and data collection, which no
 * registry serves. It has no network: init checks that the game gave its keys, login and account
 * switches make guest accounts, pay always answers unpaid, and the other calls log what they got.
 */
package cn.ewan.supersdk.open;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class SuperPlatform {
    private static final String TAG = "SuperPlatform";
    private static SuperPlatform instance;

    private InitInfo initInfo;
    private boolean initialized;
    private SuperLoginListener loginListener;
    private SuperLogin login;
    private int guests;

    public static SuperPlatform getInstance() {
        if (instance == null) {
            instance = new SuperPlatform();
        }
        return instance;
    }

    public void init(Activity activity, InitInfo info, SuperInitListener listener) {
        Log.i(TAG, "init " + info);
        initInfo = info;
        String missing = (info.appId == null ? " app_id" : "") + (info.signKey == null ? " sign_key" : "")
                + (info.packetId == null ? " packet_id" : "");
        initialized = missing.isEmpty();
        if (initialized) {
            listener.onSuccess();
        } else {
            listener.onFail("init is missing" + missing);
        }
    }

    public void login(Activity activity, SuperLoginListener listener) {
        if (!initialized) {
            listener.onLoginFail("login before a successful init");
            return;
        }
        loginListener = listener;
        listener.onLoginSuccess(newGuest());
    }

    // The new guest goes to the listener of the last login.
    public void switchAccount(Activity activity) {
        Log.i(TAG, "switchAccount");
        if (loginListener != null) {
            loginListener.onSwitchAccountSuccess(newGuest());
        }
    }

    private SuperLogin newGuest() {
        String openId = "guest" + (++guests);
        String token = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = Integer.toHexString((openId + token + timestamp + initInfo.signKey).hashCode());
        login = new SuperLogin(openId, token, timestamp, sign);
        return login;
    }

    public String getTpUid() {
        return login == null ? null : login.getOpenId();
    }

    public void pay(Activity activity, PayInfo info, SuperPayListener listener) {
        Log.i(TAG, "pay " + info);
        listener.onFail("unpaid: " + info);
    }

    public void collectData(Activity activity, CollectInfo info) {
        Log.i(TAG, "collectData " + info);
    }

    public String getAppId(Activity activity) {
        return initInfo == null ? null : initInfo.appId;
    }

    public void logout(Activity activity, SuperLogoutListener listener) {
        Log.i(TAG, "logout");
        listener.onGamePopExitDialog();
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + intent);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " "
                + Arrays.toString(grantResults));
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }
}
