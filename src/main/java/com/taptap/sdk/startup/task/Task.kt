package com.taptap.sdk.startup.task

import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions

/** One module's init step, as its `Sdk_*_TaskFactory` lists it; [dependsOn] holds class names. */
class Task(
    val name: String,
    val clazz: Class<out InitializeTask>,
    val async: Boolean,
    val priority: Int,
    val dependsOn: Set<String>,
)

interface InitializeTask {
    fun execute(context: Context, options: TapTapSdkOptions)
}
