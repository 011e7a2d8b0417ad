/*
 * Service contract, looked up through ServiceManager, that shows one leaderboard from a fragment
 * and reports the result through a callback.
 */
package com.taptap.sdk.leaderboard.api

import androidx.fragment.app.Fragment
import com.taptap.sdk.kit.internal.callback.LeaderboardCallback
import com.taptap.sdk.servicemanager.ServiceManager

interface LeaderboardService : ServiceManager.Service {
    fun showLeaderboard(
        fragment: Fragment,
        leaderboardId: String,
        sdkUserId: String,
        callback: LeaderboardCallback
    )
}
