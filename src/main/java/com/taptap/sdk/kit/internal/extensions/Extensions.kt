package com.taptap.sdk.kit.internal.extensions

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.SystemClock
import android.view.View
import com.taptap.sdk.kit.internal.TapTapKit
import java.util.UUID

private const val TAP_PACKAGE = "com.taptap"

/** One id that links the events of a call. */
fun generateSessionId(): String = UUID.randomUUID().toString()

fun isLandscape(): Boolean =
    TapTapKit.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** The platform app's version code, or -1 when it is not installed. */
val tapVersionCode: Int
    get() = try {
        @Suppress("DEPRECATION")
        TapTapKit.context.packageManager.getPackageInfo(TAP_PACKAGE, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        -1
    }

fun isTapInstalled(): Boolean = tapVersionCode >= 0

fun toPx(dp: Float): Int = (dp * TapTapKit.context.resources.displayMetrics.density + 0.5f).toInt()

fun visible(view: View) {
    view.visibility = View.VISIBLE
}

fun invisible(view: View) {
    view.visibility = View.INVISIBLE
}

/** A click listener that ignores clicks coming within [interval] ms of the last one it took. */
fun View.setDebounceClickListener(interval: Long = 500L, onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            onClick(it)
        }
    }
}
