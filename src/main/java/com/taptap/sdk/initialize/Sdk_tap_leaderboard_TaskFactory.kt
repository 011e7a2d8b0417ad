/*
 * Returns a new one-entry task list for the leaderboard initializer, whose set names three other
 * tasks by fully qualified class name: GidInitializeTask, DBInitializeTask and
 * LoginInitializeTask.
 */
package com.taptap.sdk.initialize

import com.taptap.sdk.leaderboard.LeaderboardInitializeTask
import com.taptap.sdk.startup.task.Task

/**@see com.taptap.sdk.leaderboard.LeaderboardInitializeTask*/
class Sdk_tap_leaderboard_TaskFactory{

    fun create(): List<Task> {
        val tasks: MutableList<Task> = ArrayList()
        // Each call allocates a new list and Task, so callers never share them.
        tasks.add(Task("LeaderboardInitializeTask",
                                                     LeaderboardInitializeTask::class.java,
                                                     false,
                                                     0,
                                                     setOf("com.taptap.sdk.gid.GidInitializeTask", "com.taptap.sdk.db.DBInitializeTask", "com.taptap.sdk.login.LoginInitializeTask")))
        return tasks
    }
}
