/*
 * Formats a Date as text, by default as six yyMMdd digits in the GMT+8 zone; callers need the
 * object in scope, as with(DateFormatUtils).
 */
package com.taptap.sdk.leaderboard.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatUtils {

    fun Date.format(
        pattern: String = "yyMMdd",
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = TimeZone.getTimeZone("GMT+8")
    ): String {
        // A fresh formatter per call avoids sharing the non-thread-safe SimpleDateFormat.
        return SimpleDateFormat(pattern, locale).apply {
            this.timeZone = timeZone
        }.format(this)
    }
}
