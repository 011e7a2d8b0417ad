package com.taptap.sdk.profile.internal.network.response

import kotlinx.serialization.Serializable

/** A player's card as the server has it, seen by the player asking. */
@Serializable
class UserProfileResponse(
    val sdkUserId: String,
    val openId: String = "",
    val unionId: String = "",
    val name: String = "",
    val isFollowing: Boolean = false,
    val achievement: Achievement? = null,
    val playMinutes: Int = 0,
    val leaderboards: List<Rank> = emptyList(),
) {
    @Serializable
    class Achievement(val unlocked: Int, val total: Int)

    /** The player's place on a leaderboard of the game; 0 when unranked. */
    @Serializable
    class Rank(val leaderboardName: String, val rank: Int = 0)
}
