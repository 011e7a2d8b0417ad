/*
 * Builds the ordered payment-screen rows from a checkout response: a product row, an optional
 * discount row, up to four leading methods and a view-all group for the rest. Unsupported methods
 * are dropped, and each kept one is wrapped with enabled set from its activated flag and a
 * PaymentManager availability check. Finally the first enabled top-level method is marked
 * selected.
 */
package com.taptap.payment.checkout.net.convert

import com.taptap.payment.checkout.net.bean.CheckoutBean
import com.taptap.payment.checkout.net.entity.OfferEntity
import com.taptap.payment.checkout.net.entity.PaymentItem
import com.taptap.payment.checkout.net.entity.PaymentMethodWrapper
import com.taptap.payment.checkout.net.entity.PaymentViewAllChannelEntity
import com.taptap.payment.checkout.net.entity.ProductEntity
import com.taptap.payment.core.api.TapTapPayment
import com.taptap.payment.core.payments.PaymentManager
import com.taptap.payment.protocol.bean.PaymentMethodAvailability
import com.taptap.payment.protocol.bean.PaymentMethodBean

object PaymentCheckOutResponseConvert {

    private fun PaymentMethodBean.toEntity(index: Int, selected: Boolean = false) : PaymentMethodWrapper{
        return PaymentMethodWrapper(
            index = index,
            selected = selected,
            data = this,
            enabled = activated && PaymentManager.checkPaymentMethodAvailability(method) is PaymentMethodAvailability.Available
        )
    }

    /**
     * A method counts as supported when TapTapPayment reports it supported or it is generic.
     */
    val PaymentMethodBean.support: Boolean
        get() = TapTapPayment.isPaymentMethodSupported(method) || isGeneric

    fun convert(response: CheckoutBean) : List<PaymentItem> {
        val goods = response.goods
        val price = response.price
        val productEntity = ProductEntity(
            productName = goods.name,
            productSummary = goods.summary,
            productIcon = goods.icon,
            productPrice = price.formatPrice,
            originalPrice = if (price.discountRate == 0) null else price.originalPrice
        )
        val paymentChannels = mutableListOf<PaymentItem>(productEntity)
        // Only rates 1 to 99 add an offer row, though originalPrice is still shown for any
        // non-zero rate.
        if (response.price.discountRate in 1 .. 99) {
            paymentChannels.add(OfferEntity(response.price.discountRate.toString()))
        }

        response.lastUsedMethod?.let {
            // This mutates the response: the last-used method goes to the front, so it appears
            // twice if it is already listed.
            response.methods.add(0, it)
        }
        // Indices count only the supported survivors: for A, B (unsupported), C, A gets 0 and C
        // gets 1.
        val methods = response.methods.take(4)
            .filter { it.support }
            .mapIndexed { i, method ->
                method.toEntity(i)
            }
        paymentChannels.addAll(methods)
        // The group is added whenever more than four methods exist, even if none past the fourth
        // is supported.
        if (response.methods.size > 4) {
            // Takes the supported methods from the fifth on, each keeping its original list index
            // (4, 5, …).
            val moreMethods = response.methods
                .mapIndexed { index, paymentMethod ->
                    index to paymentMethod
                }
                .filter { it.first > 3 && it.second.support }
                .map { (index) ->
                    response.methods[index].toEntity(index, false)
                }

            paymentChannels.add(
                PaymentViewAllChannelEntity(
                    "",
                    channels = moreMethods
                )
            )
        }
        // 选中可用的支付方式
        paymentChannels.firstOrNull {
            // View-all entries are never preselected, and with no enabled row nothing is selected.
            it is PaymentMethodWrapper && it.enabled
        }?.let {
            (it as PaymentMethodWrapper).selected = true
        }
        return paymentChannels
    }
}
