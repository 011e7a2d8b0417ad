package com.taptap.payment.checkout.net.bean

import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.PurchaseInternalBean
import kotlinx.serialization.Serializable

/** The checkout of an order: its goods, price and the methods to pay it with. */
@Serializable
class CheckoutBean(
    val goods: Goods,
    val price: Price,
    val methods: MutableList<PaymentMethodBean> = mutableListOf(),
    val lastUsedMethod: PaymentMethodBean? = null,
) {
    @Serializable
    class Goods(val name: String, val summary: String? = null, val icon: String? = null)

    /** [discountRate] is the percentage off [originalPrice]; 0 when there is none. */
    @Serializable
    class Price(val formatPrice: String, val originalPrice: String? = null, val discountRate: Int = 0)
}

/** An order of product [item]; [extra] is the game's own reference, when it has one. */
class CreateOrderRequestBean(val item: String, val extra: String?)

@Serializable
class UnfinishedOrderListBean(val list: List<PurchaseInternalBean> = emptyList())
