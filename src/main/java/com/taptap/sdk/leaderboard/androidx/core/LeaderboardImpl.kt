/*
 * Keeps the game's leaderboard callbacks and share callback, and forwards every data call to one
 * LeaderApiViewModel. The view model sits in a ViewModelStore held by nothing else, so nothing
 * clears it and it outlives any Activity. It is created on the first call that needs it. The
 * sessionId parameters are not used by these methods. The leaderboard dialog is posted to the main
 * thread, while profile display and error submission go through the view model.
 */
package com.taptap.sdk.leaderboard.androidx.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.taptap.sdk.leaderboard.androidx.dialog.ViewModelFactoryProvider
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderApiViewModel
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.core.LeaderboardInterface
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.ui.LeaderboardFactoryProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The leaderboard module: the game's callbacks, and one view model, kept for the life of the app,
 * that talks to the server and tells the callbacks of errors.
 */
internal class LeaderboardImpl : LeaderboardInterface {
    /**
     * Copy-on-write, so callbacks can be added or removed while another thread iterates; each
     * iteration sees a snapshot.
     */
    private val callbacks = CopyOnWriteArrayList<TapTapLeaderboardCallback>()
    private var shareCallback: ITapTapLeaderboardShareCallback? = null

    private val viewModel: LeaderApiViewModel by lazy {
        // lazy is synchronized by default, so concurrent first calls share one instance.
        // ViewModelFactoryProvider decides how that instance is built.
        ViewModelProvider(ViewModelStore(), ViewModelFactoryProvider())[LeaderApiViewModel::class.java]
    }

    /**
     * A snapshot copy; later registrations do not appear in a list already returned.
     */
    override fun getRegisteredLeaderboardCallbacks(): List<TapTapLeaderboardCallback> = callbacks.toList()

    override fun getShareCallback() = shareCallback

    override fun loadCurrentPlayerLeaderboardScore(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>,
    ) = viewModel.loadCurrentPlayerLeaderboardScore(leaderboardId, leaderboardCollection, periodToken, callback)

    override fun loadLeaderboardScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        nextPageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) = viewModel.loadLeaderboardScores(leaderboardId, leaderboardCollection, periodToken, nextPageToken, callback)

    override fun loadPlayerCenteredScores(
        sessionId: String,
        leaderboardId: String,
        leaderboardCollection: LeaderboardCollection,
        periodToken: String?,
        maxCount: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>,
    ) = viewModel.loadPlayerCenteredScores(leaderboardId, leaderboardCollection, periodToken, maxCount, callback)

    override fun openLeaderboard(sessionId: String, activity: Activity, arguments: LeaderboardDialogArguments) {
        // Posted to the main looper because creating and showing a dialog must run on the UI
        // thread, while callers may be on any thread. The method therefore returns before the
        // dialog appears.
        Handler(Looper.getMainLooper()).post {
            LeaderboardFactoryProvider.getInstance().factory.createLeaderboardDialog(arguments).show(activity)
        }
    }

    override fun registerLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?) {
        // addIfAbsent compares with equals, so registering the same callback twice keeps one
        // entry; a null callback is ignored.
        if (callback != null) callbacks.addIfAbsent(callback)
    }

    override fun setShareCallback(sessionId: String, callback: ITapTapLeaderboardShareCallback?) {
        shareCallback = callback
    }

    /**
     * Neither the activity nor the session id is passed on; the view model gets only the two ids.
     */
    override fun showTapUserProfile(sessionId: String, activity: Activity, arguments: UserProfileDialogArguments) =
        viewModel.showProfile(arguments.openId, arguments.unionId)

    /**
     * Hands the error to the shared view model, which other LeaderApiViewModel calls also use.
     */
    override fun submit(leaderboardError: LeaderboardError) = viewModel.submit(leaderboardError)

    override fun submitScores(
        sessionId: String,
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>,
    ) = viewModel.submitScores(scores, callback)

    /** A null callback unregisters them all. */
    override fun unregisterLeaderboardCallback(sessionId: String, callback: TapTapLeaderboardCallback?) {
        // remove drops the first equal entry, which is the only one because registration uses
        // addIfAbsent.
        if (callback == null) callbacks.clear() else callbacks.remove(callback)
    }
}
