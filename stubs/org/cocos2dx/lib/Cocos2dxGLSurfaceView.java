/*
 * Stand-in for the Cocos2d-x engine's GL view, which no registry serves. It renders nothing; a key
 * that it is handed goes to the game's script, which here means the key code is logged.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.i("Cocos2dxGLSurfaceView", "onKeyUp " + keyCode);
        return true;
    }
}
