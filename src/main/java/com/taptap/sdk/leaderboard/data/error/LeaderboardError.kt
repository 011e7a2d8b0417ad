/*
 * Pairs an error code with its message, as LeaderboardInterface.submit receives it.
 */
package com.taptap.sdk.leaderboard.data.error

class LeaderboardError(code: ErrorCode, val message: String) {
    val errorCode: ErrorCode = code
}
