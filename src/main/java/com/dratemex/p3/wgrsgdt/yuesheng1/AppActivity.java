/*
 * Main Cocos2d-x Activity: it wires up the SDK bridge on creation and forwards start, restart,
 * resume, pause, stop, destroy, new-intent, activity-result, permission and focus events to
 * SdkPlatform after the superclass handles each one. SDK setup in onCreate and the destroy forward
 * in onDestroy happen only when this instance is the root of its task, so an extra instance
 * stacked on an existing task neither initialises nor tears down the SDK.
 */
package com.dratemex.p3.wgrsgdt.yuesheng1;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.ewan.supersdk.open.SuperPlatform;

import com.dratemex.DeviceInfo;
import com.dratemex.SdkPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already run, so a non-root instance keeps the superclass setup but
        // skips the SDK onCreate, SdkPlatform.init and the DeviceInfo context.
        if(!isTaskRoot()) {
            return;
        }

        SuperPlatform.getInstance().onCreate(this);
        SdkPlatform.init(this);
        DeviceInfo.mContext = this;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser asks for 5/6/5 red, green and blue bits with no alpha, a 16-bit depth buffer
        // and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // set keep screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        SdkPlatform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkPlatform.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Mirrors onCreate: only the task-root instance, which did the SDK setup, forwards
        // destruction to the SDK.
        if(!isTaskRoot()) {
            return;
        }



        SdkPlatform.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkPlatform.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkPlatform.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkPlatform.onStop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the Activity here; the key is handed to the
        // GL surface view as a key-up with a null event, and SdkPlatform.onBackPressed is not
        // called from this method.
        getGLSurfaceView().onKeyUp(KeyEvent.KEYCODE_BACK, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkPlatform.onStart();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SdkPlatform.onWindowFocusChanged(hasFocus);
    }


}
