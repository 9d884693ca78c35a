/*
 * Bridges the game's script layer and the SuperPlatform SDK through static methods that all act on
 * one Activity stored by init, so init must run before any other call. Requests arrive as plain
 * calls or JSON strings and are turned into SDK objects. The init, login and pay listeners answer
 * by building a JSON object with a "ret" code from EventType and passing its text to
 * DeviceInfo.runJavaScriptFunc under a lets.sdk callback name. The isInitSdk flag keeps SDK
 * initialisation from being started twice, and it is cleared when initialisation fails or restart
 * is called. The remaining methods forward Activity lifecycle events, back-key exit handling and
 * manifest meta-data lookups to the SDK.
 */
package com.dratemex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkPlatform {
    /**
     * Guards initSdk against repeats; only restart and the init failure listener clear it.
     */
    private static Boolean isInitSdk = false;// 是否初始了sdk
    /**
     * The Activity passed to init; every SDK call, dialog and UI-thread post uses it, so a call
     * made before init finds it null.
     */
    private static android.app.Activity mainActive;

    public static void init(android.app.Activity activity){
        mainActive = activity;
    }

    // 重新启动后会调用
    public static void restart() {
        // Clearing the flag lets the next initSdk call run the full SDK initialisation again.
        isInitSdk = false;
    }

    public static void initSdk() {
        if (isInitSdk) {
            return;
        }

        // Raised before the SDK reports back rather than on success, so a second call made while
        // init is pending returns early.
        isInitSdk = true;

        // The SDK's onCreate is called with the stored Activity before init is issued.
        SuperPlatform.getInstance().onCreate(mainActive);
        InitInfo initInfo = new InitInfo();
        
        // The three values come from the application's manifest meta-data; a missing key gives
        // null here, because getMetaData returns null rather than throwing.
        initInfo.setAppId(SdkPlatform.getMetaData("app_id"));
        initInfo.setSignKey(SdkPlatform.getMetaData("sign_key"));
        initInfo.setPacketId(SdkPlatform.getMetaData("packet_id"));

        SuperPlatform.getInstance().init(mainActive, initInfo, new SuperInitListener() {
            @Override
            public void onSuccess() {
                try {
                    JSONObject initData = new JSONObject();
                    initData.put("ret",EventType.InitSdkSuccess);
                    
                    DeviceInfo.runJavaScriptFunc("lets.sdk.onInitSdkCallback", initData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String s) {
                try {
                    // Clearing the flag lets the script call initSdk again to retry after a
                    // failure.
                    isInitSdk = false;
                    
                    JSONObject initData = new JSONObject();
                    initData.put("ret",EventType.InitSdkFail);
                    initData.put("msg",s);
                    
                    DeviceInfo.runJavaScriptFunc("lets.sdk.onInitSdkCallback", initData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void login() {
        // One listener covers login success, failure and cancel as well as both account-switch
        // events; every reply reaches script as JSON text.
        SuperPlatform.getInstance().login(mainActive, new SuperLoginListener() {
            @Override
            public void onLoginSuccess(SuperLogin superLogin) {
                try {
                    JSONObject userData = new JSONObject();
                    userData.put("ret",EventType.LoginSuccess);
                    userData.put("openId", superLogin.getOpenId());
                    userData.put("token", superLogin.getToken());
                    // Concatenating with an empty string makes the timestamp a JSON string rather
                    // than a number, whatever type the SDK returns.
                    userData.put("timestamp", superLogin.getTimestamp()+"");
                    userData.put("sign", superLogin.getSign());
                    userData.put("isAuthenticated", superLogin.isAuthenticated());
                    userData.put("birthday", superLogin.getBirthday());
                    userData.put("areaId", superLogin.getAreaId());
                    // tpUid is read from the SDK instance, not from the SuperLogin object.
                    userData.put("tpUid", SuperPlatform.getInstance().getTpUid());

                    DeviceInfo.runJavaScriptFunc("lets.sdk.onLoginCallback", userData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFail(String s) {
                try {
                    JSONObject failData = new JSONObject();
                    failData.put("ret",EventType.LoginFail);
                    failData.put("msg", s);

                    DeviceInfo.runJavaScriptFunc("lets.sdk.onLoginCallback", failData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginCancel() {
                // Only the cancel reply is posted to the UI thread; the other login replies call
                // DeviceInfo on the thread that invoked the listener.
                mainActive.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject cancelData = new JSONObject();
                            cancelData.put("ret",EventType.LoginCancel);
                            cancelData.put("msg", "取消登录");

                            DeviceInfo.runJavaScriptFunc("lets.sdk.onLoginCallback", cancelData.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            // When the SDK asks the game to switch account, script gets ret 0 with type 2 and no
            // user data, unlike the type 1 reply below, which carries the new credentials.
            @Override
            public void onNoticeGameToSwitchAccount() {
                try {

                    JSONObject switchData = new JSONObject();
                    switchData.put("ret", EventType.SwitchAccountSuccess);
                    switchData.put("type", 2);

                    DeviceInfo.runJavaScriptFunc("lets.sdk.onSwitchAccountCallback", switchData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // After a switch completes, the reply has the same fields as a login success plus type
            // 1, and it goes to the switch-account callback rather than the login one.
            @Override
            public void onSwitchAccountSuccess(SuperLogin superLogin) {
                try {
                    JSONObject switchData = new JSONObject();
                    switchData.put("ret", EventType.SwitchAccountSuccess);
                    switchData.put("type", 1);
                    switchData.put("openId", superLogin.getOpenId());
                    switchData.put("token", superLogin.getToken());
                    switchData.put("timestamp", superLogin.getTimestamp()+"");
                    switchData.put("sign", superLogin.getSign());
                    switchData.put("isAuthenticated", superLogin.isAuthenticated());
                    switchData.put("birthday", superLogin.getBirthday());
                    switchData.put("areaId", superLogin.getAreaId());
                    switchData.put("tpUid", SuperPlatform.getInstance().getTpUid());

                    DeviceInfo.runJavaScriptFunc("lets.sdk.onSwitchAccountCallback", switchData.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static void pay(String data) {
        try {
            // data must be a JSON object with serverId, order, price, productNumber, productName
            // and productId; getString or getInt throws on a missing key or a non-numeric price or
            // count, which ends in the outer catch, so no pay callback reaches script.
            JSONObject payData = new JSONObject(data);
            String serverId =  payData.getString("serverId");
            String order = payData.getString("order");
            int price = payData.getInt("price");
            int productNumber = payData.getInt("productNumber");
            String name = payData.getString("productName");
            String productId = payData.getString("productId");

            PayInfo payInfo = new PayInfo();
            payInfo.setServerId(serverId);
            payInfo.setOrder(order);
            payInfo.setPrice(price);
            payInfo.setProductNumber(productNumber);
            payInfo.setProductName(name);
            // The order string is reused as the custom info passed to the SDK.
            payInfo.setCutsomInfo(order);
            payInfo.setProductId(productId);
            SuperPlatform.getInstance().pay(mainActive, payInfo, new SuperPayListener() {
                // Every pay reply goes to lets.sdk.onPayCallback; onComplete sends PaySuccess (0)
                // and onCancel sends PayCancel (201).
                @Override
                public void onComplete() {
                    try {
                        JSONObject payResult = new JSONObject();
                        payResult.put("ret", EventType.PaySuccess);

                        DeviceInfo.runJavaScriptFunc("lets.sdk.onPayCallback", payResult.toString());
                        System.out.println("EventType.PaySuccess============");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        JSONObject payResult = new JSONObject();
                        payResult.put("ret", EventType.PayCancel);
                        System.out.println("EventType.PayCancel============");
                        DeviceInfo.runJavaScriptFunc("lets.sdk.onPayCallback", payResult.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String s) {
                    try {
                        JSONObject payResult = new JSONObject();
                        payResult.put("ret", EventType.PayCancel);
                        payResult.put("msg",s);
                        System.out.println("EventType.PayCancel============");
                        DeviceInfo.runJavaScriptFunc("lets.sdk.onPayCallback", payResult.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    
    
    public static void switchAccount() {
        // The SDK switch is started on the UI thread; the switch-account replies are sent only
        // from the listener registered in login.
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SuperPlatform.getInstance().switchAccount(mainActive);
            }
        });


    }

    // dataType 上报数据类型
    // serverId 玩家当前区服ID
    // serverName 玩家当前服名字
    // roleId 游戏内角色ID
    // roleName 游戏内角色名
    // roleLevel 角色等级
    public static void collectData(String data) {
        try {
            System.out.println("data===================================================================" + data);
            JSONObject collectData = new JSONObject(data);
            // The last two CollectInfo arguments are fixed as an empty string and null; a missing
            // key or a non-numeric dataType or roleLevel throws JSONException, which is caught, so
            // nothing is reported to the SDK.
            CollectInfo collectInfo = new CollectInfo(collectData.getInt("dataType"), collectData.getString("serverId"), collectData.getString("serverName"), collectData.getString("roleId"), collectData.getString("roleName"), collectData.getInt("roleLevel"), "", null);
            SuperPlatform.getInstance().collectData(mainActive, collectInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取AppId
    public static String getAppId() {
        return SuperPlatform.getInstance().getAppId(mainActive);
    }
    // 返回键：通过SDK登出并退出
    public static void onBackPressed() {
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK picks the exit path: onGamePopExitDialog makes the game show its own
                // confirmation dialog, while onGameExit exits at once.
                SuperPlatform.getInstance().logout(mainActive, new SuperLogoutListener() {
                    @Override
                    public void onGamePopExitDialog() {
                        // Confirming calls exitGame; the cancel button's handler is empty, so the
                        // dialog just closes and the game keeps running.
                        new AlertDialog.Builder(mainActive).setTitle("请注意").setMessage("确定要退出吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, int i) {
                                exitGame();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).show();
                    }
                    @Override
                    public void onGameExit() {
                        exitGame();
                    }
                });
            }
        });


    }

    // 退出游戏
    public static void exitGame() {
        System.out.println("exitGame=========================================================================");
        mainActive.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK is told to exit before the Activity finishes, then System.exit(0) ends
                // the whole process, so no code after it in this runnable would run.
                SuperPlatform.getInstance().exit(mainActive);
                mainActive.finish();
                System.exit(0);
            }
        });
    }

    public static String getMetaData(String key) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it the bundle is null
            // and every lookup returns null.
            ApplicationInfo appInfo = mainActive.getPackageManager().getApplicationInfo(mainActive.getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData == null) {
                return null;
            }

            if (appInfo.metaData.get(key) == null) {
                return null;
            }

            // toString turns non-string manifest values into text, e.g. a numeric value 1001
            // stored as an Integer comes back as "1001".
            return appInfo.metaData.get(key).toString();

        } catch (Exception e) {

        }

        // Reached when the package lookup throws; the exception is swallowed and null is returned,
        // the same as for a missing key.
        return null;
    }
    
    
    //mainActivity -> method
    public static void onStart() {
        // Each forwarder below passes the stored Activity to the matching SDK hook, and
        // AppActivity calls them from its own lifecycle methods.
        SuperPlatform.getInstance().onStart(mainActive);
    }
    
    public static  void onRestart() {
        SuperPlatform.getInstance().onRestart(mainActive);

    }

    public static  void onResume() {
        SuperPlatform.getInstance().onResume(mainActive);
    }

    public  static void onPause() {
        SuperPlatform.getInstance().onPause(mainActive);
    }

    public static void onStop() {
        SuperPlatform.getInstance().onStop(mainActive);
    }

    public static void onDestroy() {
        SuperPlatform.getInstance().onDestroy(mainActive);
    }

    public static void onNewIntent(android.content.Intent intent) {
        SuperPlatform.getInstance().onNewIntent(mainActive, intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, android.content.Intent intent) {
        // This and onWindowFocusChanged are the only forwarders that do not pass the Activity to
        // the SDK.
        SuperPlatform.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    public static void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        SuperPlatform.getInstance().onRequestPermissionsResult(mainActive, requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        SuperPlatform.getInstance().onWindowFocusChanged(hasFocus);
    }

}
