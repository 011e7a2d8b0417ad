package com.taptap.payment.core.api

import com.taptap.payment.core.payments.PaymentManager

object TapTapPayment {
    /** Whether a provider of its own (not the generic web page) runs [method]. */
    fun isPaymentMethodSupported(method: String): Boolean = PaymentManager.providerOf(method) != null
}
