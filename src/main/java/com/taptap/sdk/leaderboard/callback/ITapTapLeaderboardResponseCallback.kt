/*
 * Generic result callback that delivers either typed data or a failure code and message.
 */
package com.taptap.sdk.leaderboard.callback

public interface ITapTapLeaderboardResponseCallback<T> {
    public fun onSuccess(data: T)

    public fun onFailure(
        code: Int,
        message: String
    )
}
