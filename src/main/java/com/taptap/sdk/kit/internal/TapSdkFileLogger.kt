package com.taptap.sdk.kit.internal

import java.io.File

/** Appends log lines to tap_sdk.log in the app's files dir once the SDK has its context. */
object TapSdkFileLogger {
    fun writeLog(logLevel: Int, codeLocation: String, tag: String, message: String) {
        val context = TapTapKit.contextOrNull() ?: return
        // Levels 1 to 4 are verbose, debug, info and warn; anything else is an error.
        val level = "VDIW".getOrElse(logLevel - 1) { 'E' }
        runCatching {
            File(context.filesDir, "tap_sdk.log").appendText("$level/$tag [$codeLocation] $message\n")
        }
    }
}
