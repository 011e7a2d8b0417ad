/*
 * Declares the contract for dispatching JS-to-native requests to registered handlers: execute
 * suspends until a response is produced, and handlers are added or removed by name.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge

import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse

/**
 * JSBridge 管理器
 */
interface JSBManager {

    suspend fun execute(request: JS2NativeRequest): JS2NativeResponse

    /**
     * 注册 JSBHandler
     */
    fun registerHandler(handler: JSHandler)

    /**
     * 移除 JSBHandler
     * @param moduleName 模块名称
     */
    fun unregisterHandler(moduleName: String)
}
