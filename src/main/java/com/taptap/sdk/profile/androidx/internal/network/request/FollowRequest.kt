/*
 * JSON bodies that name the player to follow or unfollow.
 */
package com.taptap.sdk.profile.androidx.internal.network.request

import kotlinx.serialization.Serializable

@Serializable
class FollowRequest(val sdkUserId: String)

@Serializable
class UnfollowRequest(val sdkUserId: String)
