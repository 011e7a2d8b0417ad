/*
 * Reports IAP lifecycle events (start, success, fail, cancel) to PaymentTrackManager as business
 * trace entries. Each track method builds a map holding func_name and session_id and merges the
 * caller's params into it. It then serializes that map to a JSON string and passes it to
 * reportBizLog as the single args entry. reportBizLog logs it and adds the action key before
 * handing it to traceBusiness. If serialization throws, args becomes the literal text json convert
 * error, so an event is still reported.
 */
package com.taptap.payment.iap.tracker

import com.taptap.payment.protocol.track.PaymentTrackManager
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.logInfo
import kotlinx.serialization.encodeToString

/**
 * These are the values written under the action key of each reported entry, and each track method
 * uses exactly one of them.
 */
private const val ACTION_START = "start"
private const val ACTION_SUCCESS = "success"
private const val ACTION_FAIL = "fail"
private const val ACTION_CANCEL = "cancel"

/**
 * IAP track 上报
 */
object TapIAPTracker {

    private fun reportBizLog(
        action: String,
        paramMap: Map<String, String> = mapOf()
    ) {
        logInfo("reportBizLog: action=$action, params=$paramMap")
        PaymentTrackManager.traceBusiness(
            paramMap.toMutableMap().apply {
                // The action key is put last on a copy, so it overwrites any action key in
                // paramMap and leaves the caller's map unchanged.
                put("action", action)
            }
        )
    }

    internal fun trackStart(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = mapOf(),
    ) {
        val map = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        // putAll runs after the defaults, so a params entry named func_name or session_id replaces
        // the passed-in value.
        map.putAll(params)
        reportBizLog(
            action = ACTION_START,
            paramMap = mapOf(
                "args" to (try {
                    // Example: funcName pay, sessionId s1 and params {sku: a} give args
                    // {"func_name":"pay","session_id":"s1","sku":"a"}, in insertion order.
                    TapJson.json.encodeToString<Map<String, String>>(map)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                } ?: "json convert error")
            ),
        )
    }

    internal fun trackSuccess(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = mapOf(),
    ) {
        val map = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        map.putAll(params)
        reportBizLog(
            action = ACTION_SUCCESS,
            paramMap = mapOf(
                "args" to (try {
                    TapJson.json.encodeToString<Map<String, String>>(map)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                } ?: "json convert error")
            ),
        )
    }

    internal fun trackFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = mapOf(),
        errorCode: Int? = null,
        errorMessage: String? = null,
    ) {
        val map = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        map.putAll(params)
        // error_code and error_msg are set after params, so they override same-named params keys;
        // when null they are left out rather than written as empty.
        errorCode?.let {
            map["error_code"] = it.toString()
        }
        errorMessage?.let {
            map["error_msg"] = it
        }
        reportBizLog(
            action = ACTION_FAIL,
            paramMap = mapOf(
                "args" to (try {
                    TapJson.json.encodeToString<Map<String, String>>(map)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                } ?: "json convert error")
            ),
        )
    }

    internal fun trackCancel(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = mapOf(),
    ) {
        val map = mutableMapOf(
            "func_name" to funcName,
            "session_id" to sessionId,
        )
        map.putAll(params)
        reportBizLog(
            action = ACTION_CANCEL,
            paramMap = mapOf(
                "args" to (try {
                    TapJson.json.encodeToString<Map<String, String>>(map)
                } catch (e: Exception) {
                    TapLogger.loge("TapJson", throwable = e)
                    null
                } ?: "json convert error")
            ),
        )
    }
}
