package com.taptap.sdk.profile.androidx.internal.network.response

import kotlinx.serialization.Serializable

/** Whether the asking player follows the other one now. */
@Serializable
class FriendshipResponse(val isFollowing: Boolean)
