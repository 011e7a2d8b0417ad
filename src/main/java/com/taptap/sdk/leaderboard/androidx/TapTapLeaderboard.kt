/*
 * Static entry points for games; @JvmStatic lets Java call them without INSTANCE. Each call makes
 * a fresh session id and forwards to one LeaderboardDelegate that wraps LeaderboardImpl. That
 * delegate is created with the object and shared by every call.
 */
package com.taptap.sdk.leaderboard.androidx

import android.app.Activity
import com.taptap.sdk.leaderboard.androidx.core.LeaderboardDelegate
import com.taptap.sdk.leaderboard.androidx.core.LeaderboardImpl
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.utils.SessionUtils

/** The leaderboards of the game: scores, the leaderboard screen and players' cards. */
object TapTapLeaderboard {
    private val sdk = LeaderboardDelegate(LeaderboardImpl())

    /**
     * A new id on each call, so no two calls share a session, even a register and a later load.
     */
    private fun session() = SessionUtils.generateSessionId()

    /**
     * In LeaderboardImpl, a callback that is already registered is not added a second time.
     */
    @JvmStatic
    fun registerLeaderboardCallback(callback: TapTapLeaderboardCallback) = sdk.registerLeaderboardCallback(session(), callback)

    /**
     * Passing null clears the share callback, since LeaderboardImpl stores the value as given.
     */
    @JvmStatic
    fun setShareCallback(callback: ITapTapLeaderboardShareCallback?) = sdk.setShareCallback(session(), callback)

    /**
     * LeaderboardImpl answers with a copy, so registering or unregistering later does not change a
     * list already returned.
     */
    @JvmStatic
    fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback> = sdk.getRegisteredLeaderboardCallbacks()

    @JvmStatic
    fun getShareCallback(): ITapTapLeaderboardShareCallback? = sdk.getShareCallback()

    /**
     * periodToken may be null, and it is passed through unchanged along with the collection.
     */
    @JvmStatic
    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>,
    ) = sdk.loadCurrentPlayerLeaderboardScore(session(), leaderboardId, collection, periodToken, callback)

    /**
     * maxCount may be null; it is passed on unchanged, as the other arguments are.
     */
    @JvmStatic
    fun loadPlayerCenteredScores(
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) = sdk.loadPlayerCenteredScores(session(), leaderboardId, collection, periodToken, maxCount, callback)

    /** A page of scores; [nextPage] is the previous page's, null for the first. */
    @JvmStatic
    fun loadLeaderboardScores(
        leaderboardId: String,
        collection: LeaderboardCollection,
        nextPage: String?,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) = sdk.loadLeaderboardScores(session(), leaderboardId, collection, periodToken, nextPage, callback)

    /** Shows the leaderboard screen of [leaderboardId] over [activity], for [collection] ("public" or "friends"). */
    @JvmStatic
    fun openLeaderboard(activity: Activity, leaderboardId: String, collection: String) =
        sdk.openLeaderboard(session(), activity, LeaderboardDialogArguments(leaderboardId, collection))

    /**
     * Null ids become empty strings, so the dialog arguments always hold non-null values.
     */
    @JvmStatic
    fun showTapUserProfile(activity: Activity, openId: String?, unionId: String?) =
        sdk.showTapUserProfile(session(), activity, UserProfileDialogArguments(openId.orEmpty(), unionId.orEmpty()))

    /**
     * Sends the whole list in one call, and the callback gets a single SubmitScoresResponse for
     * it.
     */
    @JvmStatic
    fun submitScores(
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>,
    ) = sdk.submitScores(session(), scores, callback)
}
