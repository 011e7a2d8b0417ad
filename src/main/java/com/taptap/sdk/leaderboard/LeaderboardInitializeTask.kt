/*
 * Startup task declared to depend on the GID, DB and login tasks; it stores the SDK options in a
 * shared companion property, loads the leaderboard factory and submits an init tracking event,
 * logging any exception instead of rethrowing it.
 */
package com.taptap.sdk.leaderboard

import android.content.Context
import android.util.Log
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.leaderboard.event.DefaultTrackEvent
import com.taptap.sdk.leaderboard.ui.LeaderboardFactoryProvider
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask
import kotlin.properties.Delegates

@Initialize(
    dependsOn = [
        "com.taptap.sdk.gid.GidInitializeTask",
        "com.taptap.sdk.db.DBInitializeTask",
        "com.taptap.sdk.login.LoginInitializeTask"
    ],
)
internal class LeaderboardInitializeTask : InitializeTask {
    companion object {
        private const val TAG = "Leaderboard"
        /**
         * Delegates.notNull makes any read before execute assigns it throw IllegalStateException.
         */
        var sdkOptions: TapTapSdkOptions by Delegates.notNull()
    }


    override fun execute(context: Context, options: TapTapSdkOptions) {
        try {
            // Assigned first, so the options are stored even if the factory lookup or event
            // submission below throws.
            sdkOptions = options
            
            // 加载排行榜工厂
            val factory = LeaderboardFactoryProvider.getInstance()
            
            // 上报初始化事件
            DefaultTrackEvent.Builder("init")
                .putArgs("func_name", "init")
                .build()
                .submit()
            
            Log.i(TAG, "Leaderboard factory loaded: ${factory::class.java.simpleName}")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize leaderboard factory", e)
        }
    }
}
