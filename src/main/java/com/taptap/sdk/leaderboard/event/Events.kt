/*
 * Closed set of events; Unfollow is a singleton event with no payload.
 */
package com.taptap.sdk.leaderboard.event

sealed interface Events {
    object Unfollow : Events
}
