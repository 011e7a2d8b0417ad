/*
 * A startup step whose whole work, when the startup runs it, is one RepTracker.trackInit call.
 */
package com.taptap.sdk.rep.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.InitializeTask

internal class RepInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        RepTracker.trackInit()
    }
}
