/*
 * Turns an HTTP response into a failure result when the response is missing or unsuccessful. It
 * returns null only when the success flag is true.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.iap.api.bean.ProductDetailListBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

internal class ProductsResponseHandler : ITapHttpResponseHandler<ProductDetailListBean> {
    override fun handleResponse(response: TapHttpResponse<JsonObject?>?): Result<ProductDetailListBean>? {
        when (response?.success) {
            true -> {}
            false -> {
                // The error body is decoded and mapped through IAPNet. If there is no body, or it
                // does not decode, the result falls back to INTERNAL_SERVER_ERROR "Unknown error".
                val error = response?.data?.let {
                    try {
                        TapJson.json.decodeFromJsonElement<TapHttpResponseError>(serializer(), it)
                    } catch (e: Exception) {
                        TapLogger.loge("TapJson", throwable = e)
                        null
                    }
                }
                return if (error != null) {
                    Result.failure(IAPNet.handleFailedResult(error))
                } else {
                    Result.failure(
                        PaymentException(ErrorCode.INTERNAL_SERVER_ERROR, "Unknown error")
                    )
                }
            }
            else -> {
                // This branch covers a null response as well as a null success flag.
                return Result.failure(
                    PaymentException(ErrorCode.INTERNAL_SERVER_ERROR, "Unknown error")
                )
            }
        }
        // This line is reached only when success is true.
        return null
    }
}
