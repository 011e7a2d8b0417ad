/*
 * Contract for building a leaderboard dialog; LeaderboardFactoryProvider picks the implementation
 * at runtime.
 */
package com.taptap.sdk.leaderboard.ui

import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments

interface ILeaderboardFactory {

    fun createLeaderboardDialog(
        arguments: LeaderboardDialogArguments
    ): ILeaderboardDialogFragment
}
