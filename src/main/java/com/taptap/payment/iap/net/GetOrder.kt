/*
 * Wraps fetchOrderDetail in IAPNet.retry keyed on ORDER_NOT_APPROVED, the error fetchOrderDetail
 * returns for unpaid or unknown orders.
 */
package com.taptap.payment.iap.net

import com.taptap.payment.protocol.bean.PurchaseInternalBean
import com.taptap.payment.protocol.error.ErrorCode
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.getOrder(
    orderId: String
): Result<PurchaseInternalBean> {
    return IAPNet.retry(ErrorCode.ORDER_NOT_APPROVED) {
        fetchOrderDetail(orderId = orderId)
    }
}
