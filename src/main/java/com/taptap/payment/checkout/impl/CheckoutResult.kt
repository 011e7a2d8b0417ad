/*
 * The three ways a checkout ends, in a sealed class so a when over them is exhaustive: cancelled,
 * failed with a code and message, or succeeded with a transaction.
 */
package com.taptap.payment.checkout.impl

import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapTapTransaction

/** How the checkout ended. */
internal sealed class CheckoutResult {
    object Cancel : CheckoutResult()

    class Failed(val tapPaymentResponseCode: TapPaymentResponseCode, val debugMessage: String?) : CheckoutResult()

    class Succeed(val tapTapTransaction: TapTapTransaction) : CheckoutResult()
}
