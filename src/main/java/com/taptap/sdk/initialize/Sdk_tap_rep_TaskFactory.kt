/*
 * Returns a one-entry task list for RepInitializeTask, naming GidInitializeTask and
 * DBInitializeTask in its set, the same pair the share and update factories use.
 */
package com.taptap.sdk.initialize

import com.taptap.sdk.rep.internal.RepInitializeTask
import com.taptap.sdk.startup.task.Task

/**@see com.taptap.sdk.rep.internal.RepInitializeTask*/
class Sdk_tap_rep_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // Both set entries are plain fully qualified strings, so a renamed or moved class would
        // not be caught at compile time.
        tasks.add(Task("RepInitializeTask",
                                                     RepInitializeTask::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.sdk.gid.GidInitializeTask", "com.taptap.sdk.db.DBInitializeTask")))
        return tasks
    }
}
