/*
 * Extension functions that turn internal beans into public API beans. Arguments are passed by
 * position, so their order must match the target constructors.
 */
package com.taptap.payment.iap.entity

import com.taptap.payment.iap.api.bean.ProductDetailInternalBean
import com.taptap.payment.iap.api.bean.ProductDetails
import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.PurchaseInternalBean

/**
 * iconUrl comes from the caller, not from the bean; the nested price becomes a
 * OneTimePurchaseOfferDetails.
 */
fun ProductDetailInternalBean.toApiBean(iconUrl: String?): ProductDetails {
    return ProductDetails(
        type,
        id,
        name,
        ProductDetails.OneTimePurchaseOfferDetails(
            price.formatPrice,
            price.amount,
            price.currency
        ),
        description,
        regionId,
        iconUrl
    )
}

fun PurchaseInternalBean.toApiBean(): Purchase {
    return Purchase(
        obfuscatedAccountId,
        id,
        if (state == PurchaseInternalBean.State.PAID) 1 else 0,
        itemId,
        quantity,
        orderToken,
        purchaseToken,
        purchaseTime,
        state == PurchaseInternalBean.State.COMPLETED
    )
}
