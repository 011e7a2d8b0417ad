/*
 * Passed to launchBillingFlow to receive the result and a purchase that may be null.
 */
package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.TapPaymentResult

interface PurchaseUpdatedListener {
    fun onPurchaseUpdated(
        result: TapPaymentResult,
        purchase: Purchase?
    )
}
