/*
 * A batch of scores to submit, each one naming its leaderboard.
 */
package com.taptap.sdk.leaderboard.data.request

import kotlinx.serialization.Serializable

@Serializable
class SubmitScoresRequest(val scores: List<ScoreItem>) {
    @Serializable
    class ScoreItem(val leaderboardId: String, val score: Long)
}
