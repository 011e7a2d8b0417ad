package com.taptap.sdk.leaderboard.callback

abstract class TapTapLeaderboardResponseCallback<T> : ITapTapLeaderboardResponseCallback<T>

/** Hears the leaderboard module's state, such as a player who must sign in (500102). */
interface TapTapLeaderboardCallback {
    fun onLeaderboardResult(code: Int, message: String)
}

/** Hears how sharing an image from the leaderboard page went; [onShareSuccess] gets the shared file's path. */
interface ITapTapLeaderboardShareCallback {
    fun onShareSuccess(shareId: String)

    fun onShareFailed(error: Throwable)
}

interface TapTapLeaderboardShareCallback : ITapTapLeaderboardShareCallback
