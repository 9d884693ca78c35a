/*
 * Launches AppActivity under Robolectric and checks what it sets up and forwards. A launch hands
 * the activity to DeviceInfo and SdkPlatform, shows a Cocos2dxGLSurfaceView with the screen kept
 * on, and forwards lifecycle events, results and focus changes to the SDK in order. An activity
 * that is not its task's root skips that setup and teardown. The back key goes to the GL view
 * instead of closing the activity.
 */
package com.dratemex.p3.wgrsgdt.yuesheng1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dratemex.DeviceInfo;
import com.dratemex.SdkPlatform;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void launchSetsUpTheSdkBridgeAndTheGlView() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, DeviceInfo.mContext);
        assertEquals("20261216", SdkPlatform.getMetaData("app_id"));
        DeviceInfo.runJavaScriptFunc("lets.sdk.onTest", "{\"msg\":\"a'b\"}");
        // The double quotes inside are escaped; the single quote stays as it is.
        assertEquals(List.of("lets.sdk.onTest(\"{\\\"msg\\\":\\\"a'b\\\"}\")"), logs("Cocos2dxJavascriptJavaBridge"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity.getGLSurfaceView(), content.getChildAt(0));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The first three lines show create, start and resume forwarded in that order.
        assertEquals(List.of("onCreate", "onStart", "onResume"), logs("SuperPlatform").subList(0, 3));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // Drops the launch's lines so the list below holds only what follows.
        ShadowLog.clear();

        controller.windowFocusChanged(false).pause().stop().restart().resume().newIntent(new Intent("again"));
        // Called directly; -1 is Activity.RESULT_OK.
        activity.onActivityResult(7, -1, null);
        activity.onRequestPermissionsResult(8, new String[] {"android.permission.CAMERA"}, new int[] {0});
        controller.pause().stop().destroy();

        assertEquals(List.of("onWindowFocusChanged false", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onActivityResult 7 -1 null",
                "onRequestPermissionsResult 8 [android.permission.CAMERA] [0]", "onPause", "onStop", "onDestroy"),
                logs("SuperPlatform"));
    }

    @Test
    public void instanceThatIsNotTaskRootSkipsSdkSetUpAndTearDown() {
        // Static values from earlier launches are cleared, so the nulls below show this launch set
        // nothing.
        SdkPlatform.init(null);
        DeviceInfo.mContext = null;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Set before setup so that onCreate already sees an activity that is not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false);

        controller.setup().pause().stop().destroy();

        assertNull(DeviceInfo.mContext);
        assertNull(SdkPlatform.getMetaData("app_id"));
        assertFalse(logs("SuperPlatform").contains("onCreate"));
        assertFalse(logs("SuperPlatform").contains("onDestroy"));
    }

    @Test
    public void backKeyGoesToTheGlViewAsKeyUp() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // Activity's default would finish; here back reaches the GL view as a key up of
        // KEYCODE_BACK.
        activity.onBackPressed();

        assertEquals(List.of("onKeyUp " + KeyEvent.KEYCODE_BACK), logs("Cocos2dxGLSurfaceView"));
        assertFalse(activity.isFinishing());
    }
}
