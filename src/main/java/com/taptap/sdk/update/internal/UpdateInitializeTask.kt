package com.taptap.sdk.update.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.task.InitializeTask

/** The module needs nothing at start: the check runs when the game asks for it. */
internal class UpdateInitializeTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
    }
}
