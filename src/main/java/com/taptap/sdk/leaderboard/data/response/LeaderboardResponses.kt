package com.taptap.sdk.leaderboard.data.response

import com.taptap.sdk.leaderboard.data.response.common.Leaderboard
import com.taptap.sdk.leaderboard.data.response.common.Score
import kotlinx.serialization.Serializable

@Serializable
class SubmitScoresResponse(val items: List<Item>? = null) {
    /** What became of one submitted score. */
    @Serializable
    class Item(
        val leaderboardId: String = "",
        val openId: String? = null,
        val unionId: String? = null,
        val periodToken: String? = null,
        val score: SubmittedScore? = null,
    )

    @Serializable
    class SubmittedScore(val newBest: Boolean = false, val rawScore: Long = 0, val scoreDisplay: String? = null)
}

@Serializable
class UserScoreResponse(val currentUserScore: Score? = null, val leaderboard: Leaderboard? = null)

/** A page of scores; [nextPage] asks for the next one, empty after the last. */
class LeaderboardScoresResponse(val leaderboard: Leaderboard?, val scores: List<Score>?, val nextPage: String?)

@Serializable
class LeaderboardScoresResponse2(
    val leaderboard: Leaderboard? = null,
    val scores: List<Score>? = null,
    val nextContinuationToken: String? = null,
)

/** The game's leaderboards by group, with the player's score on each. */
@Serializable
class LeaderboardGroupResponse(val groups: List<Group> = emptyList()) {
    @Serializable
    class Group(val name: String, val leaderboards: List<Item> = emptyList())

    @Serializable
    class Item(val id: String, val name: String, val score: Long? = null)
}
