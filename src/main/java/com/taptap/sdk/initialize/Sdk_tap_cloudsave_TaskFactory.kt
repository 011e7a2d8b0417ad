/*
 * Returns a new one-entry task list for the cloud save initializer, whose string set names the
 * login initializer by its fully qualified class name.
 */
package com.taptap.sdk.initialize

import com.taptap.sdk.cloudsave.internal.TapCloudSaveInitTask
import com.taptap.sdk.startup.task.Task

/**@see com.taptap.sdk.cloudsave.internal.TapCloudSaveInitTask*/
class Sdk_tap_cloudsave_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // The first argument repeats the class's simple name; the compiler checks the class
        // literal but not the strings in the set.
        tasks.add(Task("TapCloudSaveInitTask",
                                                     TapCloudSaveInitTask::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.sdk.login.LoginInitializeTask")))
        return tasks
    }
}
