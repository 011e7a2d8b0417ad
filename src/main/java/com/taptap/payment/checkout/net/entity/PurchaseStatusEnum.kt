/*
 * Models the purchase flow as idle, processing, confirming, succeeded or failed states, with later
 * states carrying the transaction, method or error.
 */
package com.taptap.payment.checkout.net.entity

import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.TapTapTransaction

sealed class PurchaseStatusEnum {
    object Init : PurchaseStatusEnum()
    object PurchaseProcessing : PurchaseStatusEnum()
    /**
     * Confirming may lack a transaction, while success always has one; an error may lack both its
     * cause and its method.
     */
    class PurchaseConfirming (
        val tapTapTransaction: TapTapTransaction?,
        val channel: PaymentMethodBean
    ) : PurchaseStatusEnum()

    class PurchaseSucceed (
        val tapTapTransaction: TapTapTransaction,
        val channel: PaymentMethodBean
    ) : PurchaseStatusEnum()

    class PurchaseError (
        val throwable: Throwable?,
        val channel: PaymentMethodBean?
    ) : PurchaseStatusEnum()
}
