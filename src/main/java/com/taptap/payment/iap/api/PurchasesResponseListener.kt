/*
 * Receives the outcome of queryUnfinishedPurchaseAsync with a nullable list of purchases.
 */
package com.taptap.payment.iap.api

import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.TapPaymentResult

interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(
        result: TapPaymentResult,
        purchases: List<Purchase>?
    )
}
