/*
 * Each createLeaderboardDialog call passes its arguments to
 * PlatformLeaderboardDialogFragment.newInstance and returns that fragment through the
 * ILeaderboardDialogFragment interface.
 */
package com.taptap.sdk.leaderboard.androidx

import com.taptap.sdk.leaderboard.androidx.dialog.PlatformLeaderboardDialogFragment
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.ui.ILeaderboardDialogFragment
import com.taptap.sdk.leaderboard.ui.ILeaderboardFactory

/**
 * AndroidX 化的排行榜工厂实现
 */
class AndroidxLeaderboardFactory : ILeaderboardFactory {
    override fun createLeaderboardDialog(
        arguments: LeaderboardDialogArguments
    ): ILeaderboardDialogFragment {
        return PlatformLeaderboardDialogFragment.newInstance(arguments)
    }
}
