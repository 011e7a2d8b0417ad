/*
 * Startup task that initialises cloud save after the login task, as dependsOn requires, by handing
 * the app context and SDK options to TapCloudSaveInternal.init.
 */
package com.taptap.sdk.cloudsave.internal

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(dependsOn = ["com.taptap.sdk.login.LoginInitializeTask"])
internal class TapCloudSaveInitTask : InitializeTask {
    override fun execute(context: Context, options: TapTapSdkOptions) {
        TapCloudSaveInternal.init(context, options)
    }
}
