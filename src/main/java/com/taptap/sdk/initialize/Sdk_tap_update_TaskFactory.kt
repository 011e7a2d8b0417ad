/*
 * Returns a one-entry task list for UpdateInitializeTask, naming GidInitializeTask and
 * DBInitializeTask by fully qualified class name in the set.
 */
package com.taptap.sdk.initialize

import com.taptap.sdk.startup.task.Task
import com.taptap.sdk.update.internal.UpdateInitializeTask

/**@see com.taptap.sdk.update.internal.UpdateInitializeTask*/
class Sdk_tap_update_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // The name string has to be updated by hand if the class is renamed, because nothing in
        // this factory ties the two together.
        tasks.add(Task("UpdateInitializeTask",
                                                     UpdateInitializeTask::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.sdk.gid.GidInitializeTask", "com.taptap.sdk.db.DBInitializeTask")))
        return tasks
    }
}
