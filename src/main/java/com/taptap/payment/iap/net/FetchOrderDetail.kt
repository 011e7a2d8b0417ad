/*
 * Fetches one order's detail with a single GET and no retry, then maps the decoded order state to
 * a payment outcome. PAID or COMPLETED keep the successful Result. PAYMENT_PENDING or UNKNOWN
 * become ORDER_NOT_APPROVED, and every other state becomes ORDER_VERIFY_ERROR. Failures from the
 * HTTP call itself are returned unchanged.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry

internal suspend fun fetchOrderDetail(orderId: String): Result<PurchaseInternalBean> {
    val request = IAPNet.httpClient.get("/order/v1/detail").addQuery("order_id", orderId)
    // The handler checks the response for errors, and GetOrderParser turns the body into the bean.
    val getOrderCreateCall = TapHttpCall(
        request = request,
        parser = TapHttpParser.SdkDefaultParser(GetOrderResponseHandler(), GetOrderParser),
        retry = TapHttpRetry.NoneRetry()
    )
    val response = getOrderCreateCall.enqueueResult()
    return if (response.isSuccess) {
        // getOrThrow cannot throw here, because isSuccess was checked just above.
        val orderDetailBean = response.getOrThrow()
        if (orderDetailBean.state == PurchaseInternalBean.State.PAID || orderDetailBean.state == PurchaseInternalBean.State.COMPLETED) {
            // 支付成功
            response
        } else if (orderDetailBean.state == PurchaseInternalBean.State.PAYMENT_PENDING || orderDetailBean.state == PurchaseInternalBean.State.UNKNOWN) {
            // 未支付
            Result.failure(
                PaymentException(
                    code = ErrorCode.ORDER_NOT_APPROVED, message = "Confirm Purchase didn't Pay "
                )
            )
        } else {
            // Any other state is treated as a verification error, and its code goes into the
            // message.
            Result.failure(
                PaymentException(
                    code = ErrorCode.ORDER_VERIFY_ERROR,
                    message = "Confirm Purchase status error, status:${orderDetailBean.state.code}"
                )
            )
        }
    } else {
        response
    }
}
