package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {
    fun logv(tag: String, message: String) {
        Log.v(tag, message)
    }

    fun logd(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logi(tag: String, message: String) {
        Log.i(tag, message)
    }

    /**
     * Warnings also go to the SDK log file unless [writeFile] is false, as for callers that write
     * the file themselves.
     */
    fun logw(tag: String, message: String, writeFile: Boolean = true) {
        Log.w(tag, message)
        if (writeFile) TapSdkFileLogger.writeLog(4, "", tag, message)
    }

    fun loge(tag: String, message: String? = null, throwable: Throwable? = null) {
        Log.e(tag, message ?: throwable?.message ?: "", throwable)
    }
}

fun logInfo(message: String) {
    TapLogger.logi("TapSDK", message)
}
