/*
 * Checks a create-order HTTP response for failure before its body is parsed. A success flag of
 * true gives null, and every other case gives a failed Result holding a PaymentException.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.bean.TapHttpResponse
import com.taptap.sdk.kit.internal.bean.TapHttpResponseError
import com.taptap.sdk.kit.internal.http.hanlder.ITapHttpResponseHandler
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject

internal class CreateOrderResponseHandler : ITapHttpResponseHandler<PurchaseInternalBean> {

    override fun handleResponse(response: TapHttpResponse<JsonObject?>?): Result<PurchaseInternalBean>? {
        val isSuccess = response?.success
        if (isSuccess == true) {
            // Returning null instead of a Result means this handler reports no failure for the
            // response.
            return null
        } else if (isSuccess == false) {
            // On failure the body is decoded as a TapHttpResponseError; with no body,
            // responseError stays null and the generic error is used.
            val responseError = response?.data?.let {
                TapJson.decodeFromJsonElement<TapHttpResponseError>(it)
            }

            return if (responseError != null) {
                Result.failure(IAPNet.handleFailedResult(responseError))
            } else {
                Result.failure(
                    PaymentException(
                        ErrorCode.INTERNAL_SERVER_ERROR,
                        "Unknown error"

                    )
                )
            }
        }
        // Reached only when the response or its success flag is null, which is also reported as
        // INTERNAL_SERVER_ERROR.
        return Result.failure(
            PaymentException(
                ErrorCode.INTERNAL_SERVER_ERROR,
                "Unknown error"
            )
        )
    }


}
