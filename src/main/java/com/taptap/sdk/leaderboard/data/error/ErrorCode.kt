/*
 * Pairs each leaderboard error with a client-facing code and a server code, and resolves server
 * responses back to a constant. The first three constants share one value for both codes. The rest
 * use -1 as the server code, so server lookups can never produce INSUFFICIENT_SCOPES or NOT_LOGIN.
 */
package com.taptap.sdk.leaderboard.data.error

enum class ErrorCode {
    LEADERBOARD_PERIOD_EXPIRED {
        override val clientCode: Int
            get() = 500000

        override val serverCode: Int
            get() = 500000

    },
    LEADERBOARD_ID_NOT_FOUND {
        override val clientCode: Int
            get() = 500001

        override val serverCode: Int
            get() = 500001

    },
    LEADERBOARD_INVALID_ARGUMENTS {
        override val clientCode: Int
            get() = 500002

        override val serverCode: Int
            get() = 500002
    },

    INSUFFICIENT_SCOPES {
        override val clientCode: Int
            get() = 500101

        override val serverCode: Int
            get() = -1
    },
    NOT_LOGIN {
        override val clientCode: Int
            get() = 500102

        override val serverCode: Int
            get() = -1

    },

    /**
     * 未适配错误码
     */
    UNKNOWN {
        override val clientCode: Int
            get() = 500199

        override val serverCode: Int
            get() = -1
    };

    abstract val clientCode: Int

    abstract val serverCode: Int

    companion object {
        fun fromCode(serverCode: Int): ErrorCode {
            // associateBy keeps the last constant for a repeated key, so -1 maps to UNKNOWN. For
            // example, 500001 yields LEADERBOARD_ID_NOT_FOUND and any unlisted code falls back to
            // UNKNOWN. The map is rebuilt on every call.
            return values().associateBy { it.serverCode }[serverCode] ?: UNKNOWN
        }
    }
}
