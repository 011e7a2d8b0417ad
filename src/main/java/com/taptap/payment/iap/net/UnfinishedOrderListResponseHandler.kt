/*
 * Produces the failure Result for an unfinished-order-list request, returning null on success so
 * this handler yields no Result. Only a non-null data object that decodes as TapHttpResponseError
 * reaches IAPNet.handleFailedResult, and everything else fails with INTERNAL_SERVER_ERROR.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.checkout.net.bean.UnfinishedOrderListBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class UnfinishedOrderListResponseHandler : ITapHttpResponseHandler<UnfinishedOrderListBean> {
    override fun handleResponse(response: TapHttpResponse<JsonObject?>?): Result<UnfinishedOrderListBean>? {
        // Matching on response?.success treats a null response like a null flag, and both are
        // handled by else.
        when (response?.success) {
            true -> return null
            false -> {
                // For example, success false with null data skips decoding, error stays null, and
                // the elvis branch returns the Unknown error failure.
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
