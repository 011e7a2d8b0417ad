/*
 * Starts coroutines in one shared lazy scope, on the IO pool or the main thread, and lets a
 * suspending caller run a block on the main thread.
 */
package com.taptap.sdk.cloudsave.internal.extensions

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal val cloudSaveScope: CoroutineScope by lazy {
    CoroutineScope(
        Executors.newSingleThreadExecutor { Thread("tap_achievement") }.asCoroutineDispatcher()
    )
}

internal suspend fun dispatchMain(block: suspend () -> Unit) {
    withContext(Dispatchers.Main) {
        block()
    }
}

/**
 * Dispatchers.IO replaces the scope's own executor, so the block runs on the IO pool.
 */
internal fun runAsync(block: suspend () -> Unit): Job = cloudSaveScope.launch(Dispatchers.IO) {
    block()
}

internal fun runOnMain(block: suspend () -> Unit): Job = runOnMainWithDelay(0L, block)

internal fun runOnMainWithDelay(delayMillis: Long = 0L, block: suspend () -> Unit): Job =
    cloudSaveScope.launch(Dispatchers.Main) {
        // A zero delay returns at once, so runOnMain runs the block without waiting.
        delay(delayMillis)
        block()
    }
