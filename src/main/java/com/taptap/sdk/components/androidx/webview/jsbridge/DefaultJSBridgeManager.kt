/*
 * Routes each JS-to-native request to the JSHandler registered under its action, through one
 * shared instance; a handler must be registered before its action runs, or execute throws.
 */
package com.taptap.sdk.components.androidx.webview.jsbridge

import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse

class DefaultJSBridgeManager private constructor() : JSBManager {

    companion object {
        @Volatile
        private var INSTANCE: DefaultJSBridgeManager? = null

        fun getInstance(): DefaultJSBridgeManager =
            INSTANCE ?: synchronized(this) {
                // Rechecked under the lock so two threads that both saw null don't each create an
                // instance.
                INSTANCE ?: DefaultJSBridgeManager().also { INSTANCE = it }
            }
    }

    private var handlers: MutableMap<String, JSHandler> = mutableMapOf()

    override suspend fun execute(request: JS2NativeRequest): JS2NativeResponse {
        return handlers[request.action]?.let {
            try {
                it.handle(request)
            } catch (e: Exception) {
                // A failing handler becomes an unsuccessful response carrying its message, unlike
                // a missing handler, which throws.
                JS2NativeResponse(false, null, e.message)
            }
        } ?: throw IllegalStateException("JSBridge handler not found for action: ${request.action}")
    }

    override fun registerHandler(handler: JSHandler) {
        // Registering a second handler with the same action replaces the earlier one.
        handlers[handler.action] = handler
    }

    override fun unregisterHandler(moduleName: String) {
        handlers.remove(moduleName)
    }
}
