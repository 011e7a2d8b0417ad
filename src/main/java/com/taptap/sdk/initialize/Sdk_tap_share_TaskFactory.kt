/*
 * Returns a one-entry task list for ShareInitializeTask; its arguments differ from those in the
 * rep and update factories only in the task name and class.
 */
package com.taptap.sdk.initialize

import com.taptap.sdk.share.internal.ShareInitializeTask
import com.taptap.sdk.startup.task.Task

/**@see com.taptap.sdk.share.internal.ShareInitializeTask*/
class Sdk_tap_share_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // The boolean and zero arguments have the same values in every factory in this package.
        tasks.add(Task("ShareInitializeTask",
                                                     ShareInitializeTask::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.sdk.gid.GidInitializeTask", "com.taptap.sdk.db.DBInitializeTask")))
        return tasks
    }
}
