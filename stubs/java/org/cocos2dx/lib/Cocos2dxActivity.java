/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib). The real class hosts the
 * engine's GL surface and runs tasks on the GL thread; here the engine is absent, so the activity shows
 * nothing of its own and runOnGLThread runs the task on the app's main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
