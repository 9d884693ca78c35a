/*
 * Stand-in for the Cocos2d-x engine's activity, which no registry serves. It puts the view from
 * onCreateView on screen; there is no GL thread, so runOnGLThread runs the task at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLSurfaceView = onCreateView();
        // The engine's activity puts the GL view inside a frame layout; here the view is the
        // content itself.
        setContentView(mGLSurfaceView);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
