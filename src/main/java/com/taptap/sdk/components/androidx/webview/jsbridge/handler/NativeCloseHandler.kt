/*
 * Handles a JS bridge close request by reading a status flag from the request's JSON data. It
 * hands that flag to the callback on the main thread, then returns a response built with true.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge.handler

import android.content.Context

import com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Native 关闭窗口处理器
 */
internal class NativeCloseHandler(
    override val action: String,
    override val context: Context,
    private val callback: (Boolean) -> Unit
) : JSHandler {
    override suspend fun handle(request: JS2NativeRequest): JS2NativeResponse {
        val data = Json.decodeFromString<JsonObject>(request.data)
        // A missing status key defaults to true. Any other content than "true" (case-insensitive)
        // becomes false, so "yes" gives false.
        val status = data["status"]?.jsonPrimitive?.content?.toBoolean() ?: true
        
        // 切换到主线程执行回调
        withContext(Dispatchers.Main) {
            callback(status)
        }
        return JS2NativeResponse(true)
    }
}
