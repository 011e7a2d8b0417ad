/*
 * Wraps a payment ErrorCode and message in an exception and converts it into a TapPaymentResult so
 * failures can be returned as result values.
 */
package com.taptap.payment.protocol.error

import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult

class PaymentException(
    val code: ErrorCode,
    message: String,
) : java.lang.Exception(message) {

    constructor(
        code: ErrorCode,
        error: Throwable,
    ) : this(
        code = code,
        message = error.message ?: ""
    )

    fun <T : TapPaymentResult> to(): TapPaymentResult =
        TapPaymentResult(
            code = this.code.to<TapPaymentResponseCode>(),
            message = this.message
        )

    override fun toString(): String {
        return "PaymentException(code=$code, message=$message)"
    }
}
