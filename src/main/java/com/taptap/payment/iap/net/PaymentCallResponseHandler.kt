/*
 * Turns a payment HTTP response into the Result the HTTP kit expects. A successful response gives
 * null. A failed response whose data decodes as TapHttpResponseError becomes a failure built by
 * IAPNet.handleFailedResult. Every other case becomes a PaymentException with
 * INTERNAL_SERVER_ERROR and message Unknown error.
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

/**
 * 支付请求的响应处理器。
 */
internal class PaymentCallResponseHandler<T> : ITapHttpResponseHandler<T> {

    override fun handleResponse(response: TapHttpResponse<JsonObject?>?): Result<T>? {
        // A null response or a null success flag lands in the else branch and is reported the same
        // way as undecodable error data.
        return when (response?.success) {
            true -> {
                // 空返回处理成 success
                null
            }

            false -> {
                // errorData 有返回有则直接返回 errorData
                // 否则返回一个默认的错误
                (response?.data as? JsonElement)
                    ?.let { data ->
                        try {
                            // Decoding errors are logged and give null, so the elvis below falls
                            // back to the default failure instead of throwing.
                            TapJson.json.decodeFromJsonElement<TapHttpResponseError>(data)
                        } catch (e: Exception) {
                            TapLogger.loge("TapJson", throwable = e)
                            null
                        }
                    }
                    ?.let {
                        Result.failure(IAPNet.handleFailedResult(it))
                    } ?: Result.failure(
                    PaymentException(
                        ErrorCode.INTERNAL_SERVER_ERROR,
                        "Unknown error"
                    )
                )
            }

            else -> {
                Result.failure(
                    PaymentException(
                        ErrorCode.INTERNAL_SERVER_ERROR,
                        "Unknown error"
                    )
                )
            }
        }
    }
}
