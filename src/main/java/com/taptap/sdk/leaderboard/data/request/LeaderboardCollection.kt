package com.taptap.sdk.leaderboard.data.request

/***
 * Leaderboard tracks all users or only friends that use the current TapTap account.
 */
enum class LeaderboardCollection {
    /**
     * =friends
     */
    FRIENDS {
        override val label: String
            get() = "friends"
    },
    /**
     * =public
     */
    PUBLIC {
        override val label: String
            get() = "public"
    };

    /**
     * Each label must be unique or from() could not map it back.
     */
    abstract val label: String

    companion object {
        /**
         * Convert value to LeaderboardCollection
         *
         *  @param value LeaderboardCollection label
         *  @return LeaderboardCollection by value, PUBLIC if no label matches
         */
        fun from(value: String): LeaderboardCollection {
            // Matching is exact, so from("Friends") or any unknown label falls back to PUBLIC.
            return values().associateBy { it.label }[value] ?: PUBLIC
        }
    }
}
