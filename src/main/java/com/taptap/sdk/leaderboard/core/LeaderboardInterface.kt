/*
 * Declares the leaderboard module's operations: reading and submitting scores, opening the
 * leaderboard and profile screens, and managing the result and share callbacks. Score queries and
 * submissions answer through a response callback typed by their result. The screens take the
 * activity to show over and serializable arguments.
 */
package com.taptap.sdk.leaderboard.core

import android.app.Activity
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse

/** What the leaderboard module does for a game; each call carries the session id of its events. */
interface LeaderboardInterface {
    fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback>

    fun getShareCallback(): ITapTapLeaderboardShareCallback?

    fun loadCurrentPlayerLeaderboardScore(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>,
    )

    fun loadLeaderboardScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    )

    fun loadPlayerCenteredScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    )

    /**
     * Takes the same leaderboard id and collection that the leaderboard dialog stores as JSON in
     * its bundle.
     */
    fun openLeaderboard(sessionId: String, activity: Activity, arguments: LeaderboardDialogArguments)

    fun registerLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?)

    fun setShareCallback(sessionId: String, callback: ITapTapLeaderboardShareCallback?)

    /**
     * Takes the open id and union id of the player whose card is shown.
     */
    fun showTapUserProfile(sessionId: String, activity: Activity, arguments: UserProfileDialogArguments)

    /** Tells the registered callbacks of an error that has no caller to answer. */
    fun submit(leaderboardError: LeaderboardError)

    /**
     * Each ScoreItem pairs a leaderboard id with a score, and the response lists an item for each
     * outcome.
     */
    fun submitScores(
        sessionId: String,
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>,
    )

    fun unregisterLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?)
}
