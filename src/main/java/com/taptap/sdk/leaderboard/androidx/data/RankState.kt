package com.taptap.sdk.leaderboard.androidx.data

import com.taptap.sdk.components.androidx.adapter.core.SameModel
import com.taptap.sdk.leaderboard.data.response.LeaderboardGroupResponse

/** The filter's state: the server's groups, the group looked at and the leaderboard shown. */
internal class RankState(
    private val groups: List<LeaderboardGroupResponse.Group>,
    private val selectedGroup: String?,
    private val selectedLeaderboard: String?,
) {
    data class Group(val name: String, val selected: Boolean, override var uniqueId: String = name) : SameModel {
        data class Leaderboard(val id: String, val name: String, val selected: Boolean, override var uniqueId: String = id) : SameModel
    }

    /** The group looked at: the chosen one, else the one holding the leaderboard shown, else the first. */
    private val current = groups.firstOrNull { it.name == selectedGroup }
        ?: groups.firstOrNull { group -> group.leaderboards.any { it.id == selectedLeaderboard } }
        ?: groups.firstOrNull()

    val computedGroups: List<Group> = groups.map { Group(it.name, it == current) }

    val computedLeaderboards: List<Group.Leaderboard> =
        current?.leaderboards.orEmpty().map { Group.Leaderboard(it.id, it.name, it.id == selectedLeaderboard) }
}
