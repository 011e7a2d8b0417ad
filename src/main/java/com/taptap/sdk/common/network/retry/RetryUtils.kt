package com.taptap.sdk.common.network.retry

import java.io.IOException
import kotlinx.coroutines.delay

sealed class RetryStrategy(val times: Int, val intervalMillis: Long) {
    /** [times] attempts, [intervalMillis] apart. */
    class Fixed(times: Int = 3, intervalMillis: Long = 1000L) : RetryStrategy(times, intervalMillis)
}

object RetryUtils {
    /**
     * Runs [block] until it returns, as often as [strategy] allows; only transport failures
     * (IOException) are tried again, and the last one is thrown.
     */
    suspend fun <T> retry(strategy: RetryStrategy, block: suspend () -> T): T {
        repeat(strategy.times - 1) {
            try {
                return block()
            } catch (e: IOException) {
                delay(strategy.intervalMillis)
            }
        }
        return block()
    }
}
