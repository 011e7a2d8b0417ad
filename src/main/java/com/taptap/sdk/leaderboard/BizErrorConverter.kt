/*
 * Turns any Throwable into a LeaderboardError, sorting network exceptions by their API error
 * string and giving every other exception the UNKNOWN code.
 */
package com.taptap.sdk.leaderboard

import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.leaderboard.data.error.ErrorCode
import com.taptap.sdk.leaderboard.data.error.LeaderboardError

internal object BizErrorConverter {
    /**
     * 将 Throwable 转换为 LeaderboardError
     * @param error 要转换的异常
     * @return 转换后的 LeaderboardError
     */
    fun convert(error: Throwable): LeaderboardError {
        return when (error) {
            is TapNetworkException -> {
                // The branch depends only on the API error string; the numeric err.code is used
                // only for business_code_error, where ErrorCode.fromCode maps it.
                when (error.err.apiErr.err) {
                    // 业务错误
                    "business_code_error" -> LeaderboardError(
                        code = ErrorCode.fromCode(error.err.code),
                        message = error.err.msg
                    )
                    // 缺少 Scopes
                    "insufficient_scope" -> LeaderboardError(
                        code = ErrorCode.INSUFFICIENT_SCOPES,
                        message = error.err.msg
                    )
                    else -> LeaderboardError(
                        code = ErrorCode.UNKNOWN,
                        message = error.err.msg
                    )
                }
            }
            // 转换其他类型的异常
            else -> LeaderboardError(
                code = ErrorCode.UNKNOWN,
                message = error.message ?: "未知错误",
            )
        }

    }
}
