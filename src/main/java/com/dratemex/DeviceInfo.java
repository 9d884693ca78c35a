/*
 * Runs a named function of the game's script with one string argument, on the GL thread of the
 * activity held in mContext, which must be set before the first call.
 */
package com.dratemex;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import org.json.JSONObject;

/**
 * Hands results to the game's script. mContext is the Cocos activity that AppActivity sets on
 * create.
 */
public class DeviceInfo {
    public static android.content.Context mContext;

    // Calls the script function funcName with data as one quoted string argument, on the GL thread.
    public static void runJavaScriptFunc(String funcName, String data) {
        // quote turns data into a script string literal, so {"msg":"a'b"} goes out as
        // "{\"msg\":\"a'b\"}".
        final String script = funcName + "(" + JSONObject.quote(data) + ")";
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
