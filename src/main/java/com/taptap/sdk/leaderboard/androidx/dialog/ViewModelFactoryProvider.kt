/*
 * Supplies the ViewModelProvider.Factory that builds the leaderboard view models.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import androidx.lifecycle.ViewModelProvider

import com.taptap.sdk.leaderboard.LeaderboardInitializeTask
import com.taptap.sdk.leaderboard.androidx.LeaderboardFactory

internal object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    /**
     * Each call builds a new LeaderboardFactory from the current SDK options.
     */
    override fun invoke(): ViewModelProvider.Factory = LeaderboardFactory(LeaderboardInitializeTask.sdkOptions)
}
