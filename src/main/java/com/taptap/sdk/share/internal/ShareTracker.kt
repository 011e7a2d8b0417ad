/*
 * Records share-feature lifecycle events (init, start, success, fail) as business logs. Each
 * public track method builds a string map of func_name, session_id and the caller's params,
 * JSON-encodes it into a single "args" entry, and hands that to reportBizLog. reportBizLog writes
 * a local info log, then forwards the event to an openlog handle that is obtained lazily the first
 * time a report is made.
 */
package com.taptap.sdk.share.internal

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager

private const val ACTION_INIT = "init"
private const val ACTION_START = "start"
private const val ACTION_SUCCESS = "success"
private const val ACTION_FAIL = "fail"
private const val ACTION_CANCEL = "cancel"

/**
 * share 行为追踪
 */
object ShareTracker {
    private val openLogService by lazy {
        ServiceManager.getService(OpenLogService::class.java) as OpenLogService
    }

    @Suppress("DEPRECATION")
    private val loggerHelper: ITapOpenlog? by lazy {
        // Obtained once per process. If this yields null, every later report is only logged
        // locally and never forwarded.
        openLogService.obtainOpenlog("TapShare", "4.10.7")
    }

    /**
     * SDK 初始化
     */
    @JvmStatic
    fun trackInit() {
        val args = mutableMapOf(
            "func_name" to ACTION_INIT,
        )
        // If encoding returns null, "args" is set to the fixed text "json convert error", so an
        // event is still reported.
        reportBizLog(ACTION_INIT, mapOf("args" to (TapJson.encodeToString(args) ?: "json convert error")))
    }

    /**
     * SDK API 调用开始。
     */
    @JvmStatic
    fun trackStart(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap()
    ) {
        val args = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        // Caller params are added after the defaults, so a params key such as "session_id"
        // replaces the value passed as the argument.
        args.putAll(params)
        reportBizLog(ACTION_START, mapOf("args" to (TapJson.encodeToString(args) ?: "json convert error")))
    }

    /**
     * SDK API 调用成功
     */
    @JvmStatic
    fun trackSuccess(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap()
    ) {
        val args = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        args.putAll(params)
        reportBizLog(ACTION_SUCCESS, mapOf("args" to (TapJson.encodeToString(args) ?: "json convert error")))
    }

    /**
     * SDK API 调用失败。
     */
    @JvmStatic
    fun trackFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        val args = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        args.putAll(params)
        // Error fields are written after params, so they override same-named keys. For example,
        // errorCode 404 is stored as the string "404" under error_code.
        if (errorCode != null) {
            args["error_code"] = errorCode.toString()
        }
        if (errorMessage != null) {
            args["error_msg"] = errorMessage
        }
        reportBizLog(ACTION_FAIL, mapOf("args" to (TapJson.encodeToString(args) ?: "json convert error")))
    }

    @Suppress("DEPRECATION")
    private fun reportBizLog(action: String, paramMap: Map<String, String> = emptyMap()) {
        TapLogger.logi("TapShareLog", "reportBizLog: action=$action, params=$paramMap")
        // When the handle is null, the call is skipped without any error.
        loggerHelper?.reportBusinessLog(null, action, paramMap)
    }
}
