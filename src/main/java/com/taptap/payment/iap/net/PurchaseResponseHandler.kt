/*
 * Maps a purchase HTTP response to a failure Result, or to null when success is true so that this
 * handler produces no Result. A decodable error body becomes the exception from
 * IAPNet.handleFailedResult. Missing or malformed data, a null response, or a null success flag
 * each become an INTERNAL_SERVER_ERROR with the message Unknown error.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class PurchaseResponseHandler : ITapHttpResponseHandler<PurchaseInternalBean> {
    override fun handleResponse(response: TapHttpResponse<JsonObject?>?): Result<PurchaseInternalBean>? {
        when (response?.success) {
            true -> return null
            false -> {
                // A decode failure is logged and turned into null, so it falls through to the
                // generic error below instead of propagating.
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
