/*
 * Helpers for the rep module: a shared, lazily built coroutine scope with launchers for IO and
 * main-thread work, a URL rewriter that adds a session placeholder parameter, and a mapper from
 * exceptions to user-facing messages.
 */
package com.taptap.sdk.rep.internal.extensions

import android.net.Uri
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Built on first access and then reused; the dispatchers passed to launch below replace this
 * scope's single-thread dispatcher for those coroutines.
 */
internal val RelationApiScope: CoroutineScope by lazy {
  val service = Executors.newSingleThreadExecutor { Thread("tap_rep") }
  CoroutineScope(service.asCoroutineDispatcher())
}

/**
 * 通过追加的形式把SessionId嵌入url上
 */
internal fun String.appendSessionPlaceholder(isWebUrl: Boolean = false): String {
  val uri = Uri.parse(this)
  val key = if (isWebUrl) "utm_sid" else "sess_id"
  return uri.buildUpon().apply {
    if (uri.encodedQuery.isNullOrEmpty()) {
      // Set as already-encoded text so the braces of {SID} stay literal for later substitution.
      encodedQuery("$key={SID}")
    } else {
      encodedQuery("${uri.encodedQuery}&${key}={SID}")
    }
  }.build().toString()
}

internal suspend fun dispatchMain(block: suspend () -> Unit) {
  withContext(Dispatchers.Main) {
    block()
  }
}

internal fun Throwable.getErrorMessage(backupErrorMessage: String = ""): String {
  val defaultMsg = "当前无网络连接"
  // Without a network, the fixed message wins over any exception detail.
  if (!NetworkUtil.isNetworkAvailable(TapTapKit.context)) return defaultMsg
  return when (this) {
    is TapHttpException.ServerError -> {
      // A null server message falls back, but an empty one is returned as is.
      error.msg ?: backupErrorMessage
    }

    is TapNetworkException -> {
      err.msg.ifEmpty { backupErrorMessage }
    }

    else -> {
      message ?: backupErrorMessage
    }
  }

}

private fun getFormatValue(value: Double): String {
  val format =
    DecimalFormat(if (value > 10) "#" else "#.#").apply { roundingMode = RoundingMode.HALF_UP }
  return format.format(value)
}

internal fun runAsync(block: suspend () -> Unit): Job {
  return RelationApiScope.launch(Dispatchers.IO) {
    block()
  }
}

internal fun runOnMain(block: suspend () -> Unit): Job {
  return runOnMainWithDelay(0, block)
}

internal fun runOnMainWithDelay(
  delayMillis: Long = 0,
  block: suspend () -> Unit
): Job {
  return RelationApiScope.launch(Dispatchers.Main) {
    // A zero delay still goes through the main dispatcher, so the block is scheduled rather than
    // run inside the caller.
    delay(delayMillis)
    block()
  }
}
