/*
 * Wraps a bridge reply in a serializable envelope of code, message and content; the helpers set
 * code 0 with "success" or code -1 with "fail", passing content through unchanged.
 */
package com.taptap.sdk.kit.internal.enginebridge

import kotlinx.serialization.Serializable

@Serializable
data class EngineBridgeResult<T>(val code: Int, val message: String? = null, val content: T? = null)

const val RESULT_SUCCESS = 0

const val RESULT_ERROR  = -1

fun <T> generateBridgeSuccessResult(content: T): EngineBridgeResult<T> {
    return EngineBridgeResult(code = RESULT_SUCCESS, message = "success", content = content)
}

/**
 * The failure result still carries the given content.
 */
fun <T> generateBridgeFailureResult(content: T): EngineBridgeResult<T> {
    return EngineBridgeResult(code = RESULT_ERROR, message = "fail", content = content)
}
