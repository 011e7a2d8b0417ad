package com.taptap.sdk.components.androidx.webview.jsbridge

import android.content.Context
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse

/** Carries out one action a web page asks of native code. */
interface JSHandler {
    val action: String
    val context: Context

    suspend fun handle(request: JS2NativeRequest): JS2NativeResponse
}

/** The page a request came from, to run script in. */
interface JSContext {
    fun evaluateJavascript(script: String)
}
