/*
 * Serializable parts of leaderboard answers: a ranked score with its player and display texts.
 * Because every field has a default, absent fields decode to zero or null.
 */
package com.taptap.sdk.leaderboard.data.response.common

import kotlinx.serialization.Serializable

@Serializable
class Score(
    val rank: Long = 0,
    val rankDisplay: String? = null,
    val score: Long = 0,
    val scoreDisplay: String? = null,
    val scoreSubmittedTime: Long = 0,
    val user: User? = null,
)

@Serializable
class User(val name: String? = null, val openid: String? = null, val unionid: String? = null, val avatar: String? = null)

@Serializable
class Leaderboard(val name: String? = null)
