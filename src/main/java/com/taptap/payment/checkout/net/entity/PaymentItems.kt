package com.taptap.payment.checkout.net.entity

import com.taptap.payment.protocol.bean.PaymentMethodBean

/** A row of the checkout screen. */
interface PaymentItem

class ProductEntity(
    val productName: String,
    val productSummary: String?,
    val productIcon: String?,
    val productPrice: String,
    val originalPrice: String?,
) : PaymentItem

/** A payment method row; only an [enabled] one can be [selected]. */
class PaymentMethodWrapper(val index: Int, var selected: Boolean, val data: PaymentMethodBean, val enabled: Boolean) : PaymentItem

/** The row that shows the methods beyond the first ones. */
class PaymentViewAllChannelEntity(val title: String, val channels: List<PaymentMethodWrapper>) : PaymentItem
