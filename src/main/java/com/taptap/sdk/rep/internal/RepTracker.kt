/*
 * Reports SDK operation events (init, start, success, fail) to a business log channel. Each public
 * track method builds a string map with func_name and, except for init, session_id and the
 * caller's params. It encodes that map as a JSON string and passes it under the single key args to
 * reportBizLog. reportBizLog echoes the event to the local log and forwards it to a lazily
 * obtained openlog instance. Encoding errors never propagate; the literal fallback text is
 * reported instead.
 */
package com.taptap.sdk.rep.internal

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.utils.ServiceManagerComponent

import kotlinx.serialization.encodeToString

/*内部日志打点*/
internal object RepTracker {

    /**
     * Resolved through the service manager delegate, and first touched only when loggerHelper is
     * initialised.
     */
    private val openLogService: OpenLogService by ServiceManagerComponent.inject()

    /**
     * Created on the first report and reused afterwards. Because of the safe call below, a null
     * result silently drops every business log while the local logi line still appears.
     */
    private val loggerHelper by lazy { openLogService.obtainOpenlog("TapRep", "4.10.7") }

    private fun reportBizLog(
        action: String,
        paramMap: Map<String, String> = mapOf()
    ) {
        TapLogger.logi("TapRepLog", "reportBizLog: action=$action, params=$paramMap")
        loggerHelper?.reportBusinessLog(action = action, params = paramMap)
    }

    @JvmStatic
    fun trackFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        // Insertion order decides key collisions: params may overwrite func_name or session_id,
        // and error_code or error_msg then overwrite any same-named keys from params. For example,
        // funcName open, sessionId s1, params open_url=u and errorCode 7 encode as
        // {"func_name":"open","session_id":"s1","open_url":"u","error_code":"7"}, and error_msg is
        // left out because it is null.
        val argsMap = mutableMapOf<String, String>()
        argsMap["func_name"] = funcName
        argsMap["session_id"] = sessionId
        argsMap.putAll(params)
        if (errorCode != null) {
            argsMap["error_code"] = errorCode.toString()
        }
        if (errorMessage != null) {
            argsMap["error_msg"] = errorMessage
        }
        val argsString = try {
            TapJson.json.encodeToString(argsMap)
        } catch (e: Exception) {
            TapLogger.loge(throwable = e, tag = "TapJson")
            null
        }
        reportBizLog("fail", mapOf("args" to (argsString ?: "json convert error")))
    }

    @JvmStatic
    fun trackInit() {
        // Init has no session, so args carries only func_name.
        val argsMap = mapOf("func_name" to "init")
        val argsString = try {
            TapJson.json.encodeToString(argsMap)
        } catch (e: Exception) {
            TapLogger.loge(throwable = e, tag = "TapJson")
            null
        }

        reportBizLog("init", mapOf("args" to (argsString ?: "json convert error")))
    }

    @JvmStatic
    fun trackStart(funcName: String,
                   sessionId: String,
                   params: Map<String, String> = emptyMap()
    ) {
        val argsMap = mutableMapOf<String, String>()
        argsMap["func_name"] = funcName
        argsMap["session_id"] = sessionId
        argsMap.putAll(params)
        val argsString = try {
            TapJson.json.encodeToString(argsMap)
        } catch (e: Exception) {
            TapLogger.loge(throwable = e, tag = "TapJson")
            null
        }

        reportBizLog("start", mapOf("args" to (argsString ?: "json convert error")))
    }

    @JvmStatic
    fun trackSuccess(funcName: String,
                     sessionId: String,
                     params: Map<String, String> = emptyMap()
    ) {
        val argsMap = mutableMapOf<String, String>()
        argsMap["func_name"] = funcName
        argsMap["session_id"] = sessionId
        argsMap.putAll(params)
        val argsString = try {
            TapJson.json.encodeToString(argsMap)
        } catch (e: Exception) {
            TapLogger.loge(throwable = e, tag = "TapJson")
            null
        }

        reportBizLog("success", mapOf("args" to (argsString ?: "json convert error")))
    }

}
