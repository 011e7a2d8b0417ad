/*
 * Turns an HTTP response into a failure Result when the request did not succeed, and returns null
 * for a successful one so no Result is produced here. A failed response's data is decoded as
 * TapHttpResponseError and handed to IAPNet.handleFailedResult, and anything that cannot be
 * decoded ends as an INTERNAL_SERVER_ERROR.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class JsonElementResponseHandler : ITapHttpResponseHandler<JsonElement> {
    override fun handleResponse(response: TapHttpResponse<JsonObject?>?): Result<JsonElement>? {
        // A null response and a null success flag both land in the else branch, which gives the
        // generic Unknown error failure.
        when (response?.success) {
            true -> return null
            false -> {
                val error = response.data?.let {
                    try {
                        TapJson.json.decodeFromJsonElement<TapHttpResponseError>(it)
                    } catch (e: Exception) {
                        TapLogger.loge("TapJson", throwable = e)
                        null
                    }
                }
                return error?.let {
                    Result.failure(IAPNet.handleFailedResult(it))
                } ?: Result.failure(PaymentException(ErrorCode.INTERNAL_SERVER_ERROR, "Unknown error"))
            }
            else -> return Result.failure(PaymentException(ErrorCode.INTERNAL_SERVER_ERROR, "Unknown error"))
        }
    }

}
