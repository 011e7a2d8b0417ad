/*
 * Screen arguments, made serializable so that they can be passed between screens as JSON strings.
 */
package com.taptap.sdk.leaderboard.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardDialogArguments(val leaderboardId: String, val collection: String)

@Serializable
data class UserProfileDialogArguments(val openId: String, val unionId: String)
