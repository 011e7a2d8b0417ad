/*
 * Builds an 18-character session id: six yyMMdd digits in GMT+8, then 12 random alphanumerics.
 */
package com.taptap.sdk.leaderboard.utils

import java.util.Date
import java.util.TimeZone

object SessionUtils {

    fun generateSessionId(): String {
        return with(DateFormatUtils) {
            Date().format(pattern = "yyMMdd", timeZone = TimeZone.getTimeZone("GMT+8"))
        } + RandomUtils.generateRandomStr()
    }
}
