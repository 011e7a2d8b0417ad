/*
 * Stand-in for the Cocos2d-x engine's game activity (the host program, not rebuilt here): a plain
 * Activity whose GL thread is the main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** Runs the task where the game's script engine would: here, on the main thread. */
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
